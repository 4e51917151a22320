package de.ixmelor.common.datastructures.graph;

import static org.junit.Assert.assertEquals;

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
	public void writtenAndReadBack() throws Exception {
		UndirectedGraph copy = TestSupport.serialCopy(path(4));
		assertEquals(4, copy.getVertexCount());
		assertEquals(3, copy.getEdgeCount());
		assertEquals("v2", copy.getVertex(2).getLabel());
		assertEquals(0.6, copy.getSumOfEdgeWeights(), 1e-9);
		assertEquals(0.5, copy.getVertex(2).getSumOfOutgoingEdgeWeights(), 1e-9);
	}
}
