/*
 * Tests UndirectedGraph on small paths and cycles. It covers removing vertices and edge halves,
 * cloning, subgraphs, renumbering, and weight sums with and without a threshold. It also covers
 * weight inversion and normalization, the statistics printout and serialization.
 */
package de.ixmelor.common.datastructures.graph;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;

import org.junit.Test;

public class UndirectedGraphTest {

	/** v0..v(n-1) with the edges vi-v(i+1) of weight (i+1)/10. */
	static UndirectedGraph path(int n) {
		UndirectedGraph g = new UndirectedGraph();
		for (int i = 0; i < n; i++) {
			g.addVertex(new Vertex("v" + i, i));
		}
		for (int i = 0; i + 1 < n; i++) {
			g.addEdge(new Edge(g.getVertex(i), g.getVertex(i + 1), (i + 1) / 10.0));
		}
		return g;
	}

	@Test
	public void mainRemovesV1AndE4() throws Exception {
		// printed captures System.out; contains is used because the output goes on after this
		// part.
		String out = TestSupport.printed(() -> UndirectedGraph.main(new String[0]));
		assertTrue(out, out.contains("Vertices: [v6, v5, v4, v3, v2, ]\n"
				+ "VertexToVertexEdges: [(v5--0.6--v3), (v4--0.5--v5), ]\n"
				+ "(v5--0.6--v3)\n(v5--0.5--v4)\n"));
	}

	@Test
	public void removingACornerOfACycleKeepsTheOtherEdges() {
		UndirectedGraph g = path(4);
		Edge closing = new Edge(g.getVertex(3), g.getVertex(0), 0.4);
		// Closes the path v0-v1-v2-v3 into a cycle with the weight 0.4.
		g.addEdge(closing);
		// This drops 0.1 and 0.4; ids are not renumbered, so id 0 then finds no vertex.
		g.removeVertex(g.getVertex(0));
		assertEquals(3, g.getVertexCount());
		assertEquals(2, g.getEdgeCount());
		assertNull(g.getVertex(0));
		assertEquals(0.2, g.getVertex(1).getSumOfOutgoingEdgeWeights(), 1e-9);
		assertEquals(1, g.getVertex(1).indeg());
		// Removing the inverse half of an incident edge must remove the whole edge.
		g.removeEdge(((Edge) g.getVertex(2).incidentEdgeIterator().next()).getInverseEdge());
		assertEquals(1, g.getEdgeCount());
	}

	@Test
	public void cloneSubGraphAndRenumbering() {
		UndirectedGraph g = path(4);
		// The clone must keep its four vertices after the original loses one.
		UndirectedGraph clone = (UndirectedGraph) g.clone();
		g.removeVertex(g.getVertex(0));
		assertEquals(4, clone.getVertexCount());
		assertEquals(3, clone.getEdgeCount());
		assertEquals(0.6, clone.getSumOfEdgeWeights(), 1e-9);

		// With v0 gone, renumbering gives ids from 0 in list order, newest first: v3 gets 0, v2
		// gets 1 and v1 gets 2.
		g.renumberVertices();
		assertEquals("v3", g.getVertex(0).getLabel());
		assertEquals("v1", g.getVertex(2).getLabel());
		// v3 and v2 keep the edge between them, 0.3.
		UndirectedGraph sub = g.getSubGraph(new int[] {0, 1});
		assertEquals(2, sub.getVertexCount());
		assertEquals(1, sub.getEdgeCount());
		assertEquals(0.3, sub.getSumOfEdgeWeights(), 1e-9);
		// The subgraph holds its own vertex, so removing v1 from g afterwards leaves it intact.
		UndirectedGraph alone = g.getSubGraph(g.getVertex(2));
		g.removeVertex(g.getVertex(2));
		assertEquals(1, alone.getVertexCount());
		assertTrue(g.toString(), g.toString().startsWith("Vertices: [v3, v2, ]"));
	}

	@Test
	public void weightOperations() throws Exception {
		UndirectedGraph g = path(4);
		// The threshold is inclusive: 0.2 and 0.3 count, and 0.1 does not.
		assertEquals(0.5, g.getSumOfEdgeWeights(0.2), 1e-9);
		// Among v0 to v2 the edges are 0.1 and 0.2; with the threshold 0.15, only 0.2 counts.
		assertEquals(0.3, g.getSumOfEdgeWeights(new int[] {0, 1, 2}), 1e-9);
		assertEquals(0.2, g.getSumOfEdgeWeights(new int[] {0, 1, 2}, 0.15), 1e-9);
		// The diagonal gets the given 1.0; row 2 holds 0.2 and 0.3 for its neighbours.
		double[][] m = g.createAdjacencyMatrix(1.0);
		assertArrayEquals(new double[] {0.0, 0.2, 1.0, 0.3}, m[2], 1e-9);
		assertEquals(0.2, m[1][2], 1e-9);

		// Each weight becomes 1 minus itself, giving 0.9, 0.8 and 0.7, which sum to 2.4.
		g.invertEdgeWeights();
		assertEquals(2.4, g.getSumOfEdgeWeights(), 1e-9);
		assertEquals(0.7, ((Edge) g.getVertex(3).incidentEdgeIterator().next()).getWeight(), 1e-9);
		// Divides by the largest weight, 0.9.
		g.normalizeEdgeWeights();
		assertEquals(2.4 / 0.9, g.getSumOfEdgeWeights(), 1e-9);
		assertEquals(0.7 / 0.9, ((Edge) g.getVertex(3).incidentEdgeIterator().next()).getWeight(), 1e-9);

		String histogram = TestSupport.printed(g::printStatistics);
		// 0.7/0.9, 0.8/0.9 and 1.0 fall into the three top bins, one in each.
		assertTrue(histogram, histogram.contains("weight up to 0.8: 1\nweight up to 0.9: 1\nweight up to 1.0: 1\n"));
		assertTrue(histogram, histogram.endsWith("not in range: 0\n"));
		assertEquals(histogram, TestSupport.printed(() -> GraphStatistics.printGraphStatistics(g)));
	}

	@Test
	public void writtenAndReadBack() throws Exception {
		// Vertex writes only its id and label, yet the edges come back, so the graph restores them
		// itself.
		UndirectedGraph copy = TestSupport.serialCopy(path(4));
		assertEquals(4, copy.getVertexCount());
		assertEquals(3, copy.getEdgeCount());
		assertEquals("v2", copy.getVertex(2).getLabel());
		assertEquals(0.6, copy.getSumOfEdgeWeights(), 1e-9);
		// v2 has 0.2 and 0.3.
		assertEquals(0.5, copy.getVertex(2).getSumOfOutgoingEdgeWeights(), 1e-9);
	}
}
