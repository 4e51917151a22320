/*
 * Tests ExampleGraphs, which builds fixed and random example graphs either as an AdjacencyMatrix
 * or into a given UndirectedGraph.
 */
package de.ixmelor.common.datastructures.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExampleGraphsTest {

	@Test
	public void fixedAndRandomGraphs() {
		ExampleGraphs examples = new ExampleGraphs();
		// With null, the graph comes back as a matrix with 8 vertices and 12 edges, all connected.
		AdjacencyMatrix m = examples.getGraph(null, 1);
		assertEquals(8, m.getVertexCount());
		assertEquals(12, m.getEdgeCount());
		assertTrue(m.isCoherent());
		UndirectedGraph g = new UndirectedGraph();
		// When a graph is given, it is filled in place and null is returned.
		assertNull(examples.graph1(g));
		assertEquals(12, g.getEdgeCount());

		AdjacencyMatrix m2 = examples.graph2(null);
		UndirectedGraph g2 = new UndirectedGraph();
		// Both forms of graph 2 must hold the same vertex count and total weight.
		examples.getGraph(g2, 2);
		assertEquals(m2.getVertexCount(), g2.getVertexCount());
		assertEquals(m2.getSumOfEdgeWeights(), g2.getSumOfEdgeWeights(), 1e-9);

		// The test expects fewer than 10 vertices with every pair joined; with 1 in place of -1,
		// no edge is made.
		AdjacencyMatrix random = examples.randomGraph(null, -1, 10);
		int n = random.getVertexCount();
		assertTrue(n < 10);
		assertEquals(n * (n - 1) / 2, random.getEdgeCount());
		assertEquals(0, examples.randomGraph(null, 1, 10).getEdgeCount());
		assertTrue(examples.getGraph(null, 3).getVertexCount() < 100);
	}
}
