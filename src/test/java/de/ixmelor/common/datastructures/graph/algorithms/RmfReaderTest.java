/*
 * Reads a small file through RmfReader and checks both the counts it keeps in static fields and
 * the graph it returns.
 */
package de.ixmelor.common.datastructures.graph.algorithms;

import static org.junit.Assert.assertEquals;

import de.ixmelor.common.datastructures.graph.Edge;
import de.ixmelor.common.datastructures.graph.UndirectedGraph;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RmfReaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsAGraphWithOneBasedIds() throws Exception {
		File f = folder.newFile("graph.rmf");
		// A "c" comment line, a "P" line naming 3 vertices and 2 edges, a blank line, then "e u v
		// weight" lines with one-based ids.
		Files.writeString(f.toPath(), "c a path\nP sp 3 2\n\ne 1 2 0.5\ne 2 3 1.5\n");
		UndirectedGraph g = RmfReader.read(f.getPath());
		assertEquals(3, RmfReader.vertexCount);
		assertEquals(2, RmfReader.edgeCount);
		assertEquals(3, g.getVertexCount());
		assertEquals(2, g.getEdgeCount());
		// File vertex 1 becomes vertex 0 and its neighbour 2 gets label "1", so every id shifts
		// down by one.
		Edge e = (Edge) g.getVertex(0).incidentEdgeIterator().next();
		assertEquals("1", e.getToVertex().getLabel());
		assertEquals(0.5, e.getWeight(), 0.0);
	}
}
