/*
 * Checks the node and edge counts of graphs from RandomGraph, made directly by createRandomGraph
 * and through UndirectedWeightedGraph.compute.
 */
package de.ixmelor.common.datastructures.graph.algorithms;

import static org.junit.Assert.assertEquals;

import de.ixmelor.common.datastructures.graph.UndirectedWeightedGraph;
import de.ixmelor.common.datastructures.graph.WeightedGraph;

import org.junit.Test;

public class RandomGraphTest {

	@Test
	public void createdAndComputed() {
		// A first argument of -1 yields all 5 · 4 / 2 = 10 edges and 1 yields none; with 4 nodes
		// the full graph has 6.
		WeightedGraph full = new RandomGraph().createRandomGraph(-1, 5);
		assertEquals(5, full.getNodeCount());
		assertEquals(10, full.getEdgeCount());
		assertEquals(0, new RandomGraph().createRandomGraph(1, 5).getEdgeCount());

		WeightedGraph g = (WeightedGraph) new UndirectedWeightedGraph().compute(new RandomGraph(-1, 4));
		assertEquals(4, g.getNodeCount());
		assertEquals(6, g.getEdgeCount());
	}
}
