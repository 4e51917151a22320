/*
 * Tests AdjacencyMatrixComp on four vertices with six symmetric weights that sum to 3.0. It covers
 * counts, sums and deviations, a threshold that hides smaller weights, normalization, cloning and
 * conversion to an UndirectedGraph. KNNGraphTest also uses fourVertices as its input.
 */
package de.ixmelor.common.datastructures.graph;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdjacencyMatrixCompTest {

	/** 0-1 0.9, 0-2 0.8, 0-3 0.1, 1-2 0.2, 1-3 0.3, 2-3 0.7 */
	public static AdjacencyMatrixComp fourVertices() {
		AdjacencyMatrixComp m = new AdjacencyMatrixComp(4, 0, 0);
		// Set as 1, 0 but read back below as 0, 1: the matrix is symmetric.
		m.setEdgeWeight(1, 0, 0.9);
		m.setEdgeWeight(0, 2, 0.8);
		m.setEdgeWeight(0, 3, 0.1);
		m.setEdgeWeight(1, 2, 0.2);
		m.setEdgeWeight(3, 1, 0.3);
		m.setEdgeWeight(2, 3, 0.7);
		return m;
	}

	@Test
	public void weightsThresholdAndStatistics() {
		AdjacencyMatrixComp m = fourVertices();
		assertEquals(0.9, m.getEdgeWeight(0, 1), 0.0);
		assertEquals(0.0, m.getEdgeWeight(2, 2), 0.0);
		assertEquals(6, m.getEdgeCount());
		assertEquals(3.0, m.getSumOfEdgeWeights(), 1e-9);
		// 3.0 spread over six edges.
		assertEquals(0.5, m.getAverage(), 1e-9);
		assertEquals(0.9, m.getMaxValue(), 0.0);
		// deviations from the mean 0.5: 0.4, 0.3, 0.4, 0.3, 0.2, 0.2
		assertEquals(0.3, m.getSimpleDeviation(), 1e-9);
		// The squared deviations sum to 0.58.
		assertEquals(Math.sqrt(2 * 0.58 / 10), m.getDeviation(), 1e-9);
		// among 0, 1, 2 the mean is 19/30
		assertEquals(26.0 / 90, m.getSimpleDeviation(new int[] {0, 1, 2}), 1e-9);
		assertEquals(Math.sqrt(258.0 / 1800), m.getDeviation(new int[] {0, 1, 2}), 1e-9);
		// Among 1, 2 and 3 the edges are 0.2 + 0.3 + 0.7.
		assertEquals(1.2, m.getSumOfEdgeWeights(new int[] {1, 2, 3}), 1e-9);
		// The edges at 3 are 0.1 + 0.3 + 0.7.
		assertEquals(1.1, m.getSumOfAdjacentEdgeWeights(new int[] {3}), 1e-9);
		// Edges that touch 0 or 3 count once each: 0.9 + 0.8 + 0.1 + 0.3 + 0.7, with 0-3 counted
		// once.
		assertEquals(2.8, m.getSumOfAdjacentEdgeWeights(new int[] {0, 3}), 1e-9);
		// Neighbours come in descending id order.
		assertArrayEquals(new int[] {3, 2, 1}, m.getAdjacentVertices(0));
		assertArrayEquals(new int[] {0, 3}, m.getEdges()[0]);
		// Only 0.9 lies above 0.85, and the call leaves that threshold in place, as the next line
		// shows with 1 as the only neighbour of 0.
		assertEquals(0.9, m.getSumOfEdgeWeights(0.85), 1e-9);
		assertArrayEquals(new int[] {1}, m.getAdjacentVertices(0));

		// 0-3 becomes 0.4; lowering the threshold to 0.35 brings 0.8 and 0.7 back, so a threshold
		// hides weights rather than erasing them, and 4 edges remain.
		m.addEdgeWeight(0, 3, 0.3);
		m.setThreshold(0.35);
		assertEquals(4, m.getEdgeCount());
		assertEquals(0.0, m.getEdgeWeight(1, 3), 0.0);
		// 1-2, with 0.2, lies below the threshold.
		assertArrayEquals(new int[] {3, 0}, m.getAdjacentVertices(2));
		// Only 0-1 and 0-2 lie among 0, 1 and 2.
		assertEquals(2, m.getEdgeCount(new int[] {0, 1, 2}));
		assertTrue(m.isCoherent());
		m.setEdgeWeight(2, 3, 0);
		m.setEdgeWeight(0, 3, 0);
		// With 0-3 and 2-3 gone, vertex 3 has no edge left.
		assertFalse(m.isCoherent());
	}

	@Test
	public void normalizeAndClone() {
		AdjacencyMatrixComp m = fourVertices();
		m.setThreshold(0.15);
		// Divides by the largest weight, 0.9, and scales the threshold with it.
		m.normalize();
		assertEquals(1.0, m.getEdgeWeight(0, 1), 1e-9);
		assertEquals(0.15 / 0.9, m.getThreshold(), 1e-9);
		m.setNormalized(true);

		AdjacencyMatrixComp clone = (AdjacencyMatrixComp) m.clone();
		assertTrue(clone.isNormalized());
		// The scaled 0-3 is 0.1 / 0.9, below the scaled threshold, which leaves 5 edges.
		assertEquals(5, clone.getEdgeCount());
		AdjacencyMatrixComp other = new AdjacencyMatrixComp(2, 0, 0);
		other.clone(m);
		assertTrue(other.isNormalized());
		assertEquals(m.getSumOfEdgeWeights(), other.getSumOfEdgeWeights(), 1e-9);

		AdjacencyMatrixComp n = fourVertices();
		// The matrix average is already 0.5, and 1.0 is returned; with 0-1 at 3.9 the sum is 6.0
		// and the average 1.0, so the call returns 0.5 and the average becomes 0.5.
		assertEquals(1.0, n.normalize2(), 1e-9);
		n.setEdgeWeight(0, 1, 3.9);
		assertEquals(0.5, n.normalize2(), 1e-9);
		assertEquals(0.5, n.getAverage(), 1e-9);
	}

	@Test
	public void createUndirectedGraph() {
		AdjacencyMatrixComp m = fourVertices();
		m.setThreshold(0.25);
		UndirectedGraph g = m.createUndirectedGraph(new UndirectedGraph());
		assertEquals(4, g.getVertexCount());
		// With the threshold at 0.25 only 0.9, 0.8, 0.3 and 0.7 become edges, for a sum of 2.7;
		// the labels are the ids as text.
		assertEquals(4, g.getEdgeCount());
		assertEquals("2", g.getVertex(2).getLabel());
		assertEquals(2.7, g.getSumOfEdgeWeights(), 1e-9);
	}
}
