/*
 * Builds a weighted 4-cycle and checks its minimum cut, then adds a chord. It then checks the edge
 * counts and weight sums of the minimum and maximum spanning trees, and that the input graph keeps
 * its weights.
 */
package de.ixmelor.common.datastructures.graph.algorithms;

import static org.junit.Assert.assertEquals;

import de.ixmelor.common.datastructures.graph.Edge;
import de.ixmelor.common.datastructures.graph.UndirectedGraph;
import de.ixmelor.common.datastructures.graph.Vertex;

import org.junit.Test;

public class SpanningTreeTest {

	/** The README's example: a 4-cycle with the weights 3, 1, 3, 2 and the chord 0-2 of 4. */
	private static UndirectedGraph cycle() {
		UndirectedGraph g = new UndirectedGraph();
		for (int i = 0; i < 4; i++) {
			g.addVertex(new Vertex("v" + i, i));
		}
		g.addEdge(new Edge(g.getVertex(0), g.getVertex(1), 3));
		g.addEdge(new Edge(g.getVertex(1), g.getVertex(2), 1));
		g.addEdge(new Edge(g.getVertex(2), g.getVertex(3), 3));
		g.addEdge(new Edge(g.getVertex(3), g.getVertex(0), 2));
		return g;
	}

	@Test
	public void minimumAndMaximumSpanningTree() {
		UndirectedGraph g = cycle();
		// Any cut of a cycle crosses two edges; the lightest pair, 1 on edge 1-2 and 2 on edge
		// 3-0, gives 3.
		assertEquals(3.0, new MinCutNagamochi(g).contract(), 1e-9);
		// The chord is added only after the cut, so the cycle alone gave the value above.
		g.addEdge(new Edge(g.getVertex(0), g.getVertex(2), 4));

		// Four vertices give 3 tree edges; the lightest tree is 1 + 2 + 3 = 6.
		UndirectedGraph min = new MinimumSpanningTree().getMinimumSpanningTree(g);
		assertEquals(3, min.getEdgeCount());
		assertEquals(6.0, min.getSumOfEdgeWeights(), 1e-9);

		// The heaviest tree is the chord 4 plus both edges of weight 3, 0-1 and 2-3, which close
		// no cycle: 10.
		UndirectedGraph max = new MaximumSpanningTree().getMaximumSpanningTree(g);
		assertEquals(3, max.getEdgeCount());
		assertEquals(10.0, max.getSumOfEdgeWeights(), 1e-9);
		// the weights of g are left as they were
		assertEquals(13.0, g.getSumOfEdgeWeights(), 1e-9);
	}
}
