/*
 * Reads a graph from a line-based text file into an UndirectedGraph. Each line goes to parse: "c"
 * lines are skipped, a "p" line creates the vertices, and each "e" line adds a weighted edge
 * between existing vertices. So the "p" line has to come before any "e" line.
 */
package de.ixmelor.common.datastructures.graph.algorithms;

import de.ixmelor.common.datastructures.graph.Edge;
import de.ixmelor.common.datastructures.graph.UndirectedGraph;
import de.ixmelor.common.datastructures.graph.Vertex;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class RmfReader {
	
	/**
	 * These static counts hold the values of the last "p" line parsed, and they are shared across
	 * every read call.
	 */
	public static int vertexCount = 0;
	public static int edgeCount = 0;

	public static UndirectedGraph read(String filename) throws FileNotFoundException, IOException {
		UndirectedGraph g = new UndirectedGraph();
		
		BufferedReader br = new BufferedReader(new FileReader(filename));
		
		try {
			String line = br.readLine();
			while (line != null) {
				parse(line, g);
				line = br.readLine();
			}
		} finally {
			br.close();
		}

		return g;
	}
	
	public static void parse(String line, UndirectedGraph g) {
		// Lowercasing lets uppercase "C", "P" and "E" prefixes match as well.
		line = line.toLowerCase();
		StringTokenizer st = new StringTokenizer(line);
		
		if (line.startsWith("c")) {
			// comment. skip!
			return;
		}
		
		if (line.startsWith("p")) {
			// p sp num nodes num edges
			
			if (st.hasMoreTokens()) {
				// p
				st.nextToken();
			}
			if (st.hasMoreTokens()) {
				// sp
				st.nextToken();
			}
			if (st.hasMoreTokens()) {
				vertexCount = Integer.parseInt(st.nextToken());
				Vertex v;
				
				// Vertices get ids 0 to count-1, labelled by their id.
				for (int i = 0; i < vertexCount; i++) {
					v = new Vertex(Integer.toString(i), i);
					g.addVertex(v);
				}
			}			
			if (st.hasMoreTokens()) {
				edgeCount = Integer.parseInt(st.nextToken());
			}
		}
		
		if (line.startsWith("e")) {
			// e fromVertex toVertex cost

			Vertex fromVertex;
			Vertex toVertex;
			double weight;

			// e
			st.nextToken();
			int fromVertexId = Integer.parseInt(st.nextToken());
			int toVertexId = Integer.parseInt(st.nextToken());
			
			// RMF ids are 1-based
			fromVertexId--;
			toVertexId--;

			// For example, "e 1 3 2.5" joins vertices 0 and 2 with weight 2.5.
			fromVertex = g.getVertex(fromVertexId);
			toVertex = g.getVertex(toVertexId);
			
			weight = Double.parseDouble(st.nextToken());
			Edge e = new Edge(fromVertex, toVertex, weight);
			g.addEdge(e);
		}
		
	}
  
  public static void main(String[] args) {
  }
}
