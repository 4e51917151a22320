/*
 * Tests DirectedGraph: the output of its main method, and that removing an edge or a vertex
 * updates the incoming and outgoing lists at both ends.
 */
package de.ixmelor.common.datastructures.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;

import org.junit.Test;

public class DirectedGraphTest {

	@Test
	public void mainRemovesV1AndE6() throws Exception {
		// printed captures System.out, and only the end of the output is checked; vertices are
		// listed newest first.
		String out = TestSupport.printed(() -> DirectedGraph.main(new String[0]));
		assertTrue(out, out.endsWith("Vertices: [v6, v5, v4, v3, v2, ]\n"
				+ "VertexToVertexEdges: [(v4--0.5--v5), (v3--0.4--v4), ]\n(v4--0.5--v5)\n"));
	}

	@Test
	public void removedEdgeLeavesTheIncomingListOfItsTarget() {
		DirectedGraph g = new DirectedGraph();
		for (int i = 0; i < 3; i++) {
			g.addVertex(new Vertex("v" + i, i));
		}
		Edge e01 = new Edge(g.getVertex(0), g.getVertex(1), 0.5);
		g.addEdge(e01);
		g.addEdge(new Edge(g.getVertex(2), g.getVertex(1), 0.25));
		g.addEdge(new Edge(g.getVertex(1), g.getVertex(2), 0.75));
		// 1 has edges from 0 and from 2.
		assertEquals(2, g.getVertex(1).indeg());

		// Removing e01 must also drop it from the incoming list of its target, 1, and from the
		// outgoing list of 0.
		g.removeEdge(e01);
		assertEquals(1, g.getVertex(1).indeg());
		assertFalse(g.outgoingEdgeIterator(g.getVertex(0)).hasNext());
		// Removing vertex 1 takes both edges, 2 to 1 and 1 to 2, with it.
		g.removeVertex(g.getVertex(1));
		assertEquals(0, g.getEdgeCount());
		assertEquals(2, g.getVertexCount());
		assertFalse(g.incomingEdgeIterator(g.getVertex(2)).hasNext());
	}
}
