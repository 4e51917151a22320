/*
 * Checks that MinCutNagamochi.contract returns the weight of a minimum cut. The graphs come from
 * makeTestGraph, from code, and from JuengerReader reading a temporary file, and main must print
 * the same value when given a file path. connectedComponents is asked before contract, and a graph
 * split into two components must give a cut of zero.
 */
package de.ixmelor.common.datastructures.graph.algorithms;

import static org.junit.Assert.assertEquals;

import de.ixmelor.common.TestSupport;
import de.ixmelor.common.datastructures.graph.Edge;
import de.ixmelor.common.datastructures.graph.UndirectedGraph;
import de.ixmelor.common.datastructures.graph.Vertex;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MinCutNagamochiTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void cutOfTheTestGraph() {
		// makeTestGraph is expected to yield one connected graph whose minimum cut weighs 1.
		MinCutNagamochi mcn = new MinCutNagamochi(MinCutNagamochi.makeTestGraph());
		assertEquals(1, mcn.connectedComponents());
		assertEquals(1.0, mcn.contract(), 1e-9);
	}

	@Test
	public void cutOfAGraphReadByJuengerReader() throws Exception {
		// two triangles joined by the edges 2-3 (0.5) and 0-5 (0.25)
		File f = folder.newFile("graph.txt");
		// The header gives 6 vertices and 8 edges, then one "u v weight" line per edge with
		// zero-based ids. Separating the triangles cuts 0.5 + 0.25 = 0.75, which is below the
		// lightest single vertex, vertex 0 with 2 + 2 + 0.25 = 4.25.
		Files.writeString(f.toPath(), "6 8\n0 1 2\n1 2 2\n2 0 2\n3 4 2\n4 5 2\n5 3 2\n2 3 0.5\n0 5 0.25\n");
		UndirectedGraph g = JuengerReader.read(f.getPath());
		assertEquals(6, g.getVertexCount());
		assertEquals(8, g.getEdgeCount());
		assertEquals("3", g.getVertex(3).getLabel());
		assertEquals(0.75, new MinCutNagamochi(g).contract(), 1e-9);
		String[] args = {f.getPath()};
		// main takes the file path as its only argument and prints the cut followed by a newline.
		assertEquals("0.75\n", TestSupport.printed(() -> MinCutNagamochi.main(args)));
	}

	@Test
	public void cutWithEqualIntegerWeights() {
		// a star: the vertices are queued with equal keys, and each leaf's edge is a minimum cut
		UndirectedGraph g = new UndirectedGraph();
		for (int i = 0; i < 5; i++) {
			g.addVertex(new Vertex(Integer.toString(i), i));
		}
		for (int i = 1; i < 5; i++) {
			g.addEdge(new Edge(g.getVertex(0), g.getVertex(i), 2));
		}
		// Each leaf cut weighs 2, and sums of integer weights are exact, so the delta is zero.
		assertEquals(2.0, new MinCutNagamochi(g).contract(), 0.0);
	}

	@Test(timeout = 10000)
	public void pendantEdgeIsTheCutOfAWeightedK4() {
		// merging deletes two queue nodes; deleting the first may move the second's edge
		UndirectedGraph g = new UndirectedGraph();
		for (int i = 0; i < 5; i++) {
			g.addVertex(new Vertex(Integer.toString(i), i));
		}
		int[][] k4 = {{0, 1}, {0, 2}, {0, 3}, {1, 2}, {1, 3}, {2, 3}};
		for (int[] e : k4) {
			g.addEdge(new Edge(g.getVertex(e[0]), g.getVertex(e[1]), 2));
		}
		g.addEdge(new Edge(g.getVertex(0), g.getVertex(4), 1.5));
		// Each K4 vertex carries 3 × 2 = 6 inside the clique, so the pendant edge's 1.5 is the
		// minimum. The timeout fails the run if contraction does not finish.
		assertEquals(1.5, new MinCutNagamochi(g).contract(), 1e-9);
	}

	@Test
	public void disconnectedGraphHasCutZero() {
		UndirectedGraph g = MinCutNagamochi.makeTestGraph();
		// Each call removes the first edge still incident to vertex 5; after two calls the graph
		// falls into the two components checked below.
		g.removeEdge((Edge) g.getVertex(5).incidentEdgeIterator().next());
		g.removeEdge((Edge) g.getVertex(5).incidentEdgeIterator().next());
		MinCutNagamochi mcn = new MinCutNagamochi(g);
		assertEquals(2, mcn.connectedComponents());
		assertEquals(0.0, mcn.contract(), 0.0);
	}
}
