/*
 * Tests UndirectedWeightedGraph, whose edges can be read from either end. It covers masses,
 * removals and new node ids, and that a clone and a serialized copy stay independent. It also
 * checks sorting the edges of one node and the exception for an absent edge.
 */
package de.ixmelor.common.datastructures.graph;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;
import de.ixmelor.common.datastructures.graph.algorithms.SortedEdges;

import org.junit.Test;

public class UndirectedWeightedGraphTest {

	@Test
	public void edgesWeightsCloneAndSerialization() throws Exception {
		UndirectedWeightedGraph g = new UndirectedWeightedGraph(4);
		g.setEdge(0, 1, 0.5);
		// Set as 2, 0 and read as 0, 2.
		g.setEdge(2, 0, 0.25);
		g.setEdge(0, 3, 0.75);
		g.setEdge(1, 2, 1.0);
		assertEquals(4, g.getEdgeCount());
		assertEquals(0.25, g.getEdgeWeight(0, 2), 0.0);
		// 0.5 + 0.25 + 0.75 + 1.0; among 0, 1 and 2, only 0-3 is left out.
		assertEquals(2.5, g.getMass(), 1e-9);
		assertEquals(1.75, g.getMass(new int[] {0, 1, 2}), 1e-9);

		WeightedGraph clone = (WeightedGraph) g.clone();
		WeightedGraph copy = TestSupport.serialCopy(g);
		// Removing 1 takes 0-1 and 1-2; once 0-3 is gone, only 0-2 remains.
		g.removeNode(1);
		g.removeEdge(0, 3);
		assertEquals(1, g.getEdgeCount());
		assertFalse(g.containsEdge(3, 0));
		// 4 although id 1 is free: the removed id is not handed out again.
		assertEquals(4, g.addNode());
		for (WeightedGraph other : new WeightedGraph[] {clone, copy}) {
			assertEquals(4, other.getEdgeCount());
			assertTrue(other.containsEdge(2, 1));
			// The clone and the copy also count on from 4.
			assertEquals(4, other.addNode());
		}

		SortedEdges sorted = new SortedEdges();
		// SortedEdges is pointed at node 0 before compute runs it.
		sorted.setNodeId(0);
		WeightedEdge[] edges = (WeightedEdge[]) copy.compute(sorted);
		double[] weights = new double[edges.length];
		for (int i = 0; i < edges.length; i++) {
			assertEquals(0, edges[i].getFromNodeId());
			assertEquals(edges[i].getWeight(), copy.getEdgeWeight(0, edges[i].getToNodeId()), 0.0);
			weights[i] = edges[i].getWeight();
		}
		// The edges of 0 come back in ascending weight.
		assertArrayEquals(new double[] {0.25, 0.5, 0.75}, weights, 0.0);
	}

	@Test
	public void mainEndsWithTheOddNodesRemoved() throws Exception {
		String out = TestSupport.printed(() -> UndirectedWeightedGraph.main(new String[0]));
		assertTrue(out, out.endsWith("Node count: 5\nEdge count: 1\nok.\n"));
	}

	@Test(expected = EdgeNotExistsException.class)
	public void missingEdgeBetweenExistingNodes() {
		// Nodes 0 and 2 exist but are not joined, so reading the weight throws.
		new UndirectedWeightedGraph(3).getEdgeWeight(0, 2);
	}
}
