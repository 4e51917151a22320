package de.ixmelor.common.datastructures.graph.algorithms;

import de.ixmelor.common.datastructures.graph.Edge;
import de.ixmelor.common.datastructures.graph.UndirectedGraph;
import de.ixmelor.common.datastructures.graph.Vertex;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Reads a graph whose first line holds the vertex and the edge count, followed by one line
 * "u v w" per edge with 0-based vertex ids and the weight.
 */
public class JuengerReader {

	public static UndirectedGraph read(String filename) throws FileNotFoundException, IOException {
		UndirectedGraph g = new UndirectedGraph();
		
		BufferedReader br = new BufferedReader(new FileReader(filename));
		
		StringTokenizer st = new StringTokenizer(br.readLine());
		int vertexCount = Integer.parseInt(st.nextToken());
		for (int i = 0; i < vertexCount; i++) {
			g.addVertex(new Vertex(Integer.toString(i), i));
		}
		
		String line = br.readLine();
		while (line != null) {
			st = new StringTokenizer(line);
			if (st.hasMoreTokens()) {
				Vertex fromVertex = g.getVertex(Integer.parseInt(st.nextToken()));
				Vertex toVertex = g.getVertex(Integer.parseInt(st.nextToken()));
				double weight = Double.parseDouble(st.nextToken());
				g.addEdge(new Edge(fromVertex, toVertex, weight));
			}
			line = br.readLine();
		}
		br.close();

		return g;
	}
}
