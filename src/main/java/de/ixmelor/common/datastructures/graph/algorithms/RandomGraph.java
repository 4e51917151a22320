/*
 * Builds a random undirected weighted graph over a fixed number of nodes. Each node pair is joined
 * with a probability set by the sparingness value, and gets a weight drawn uniformly from [0, 1).
 * The parameters come from the constructor or setProperties and are read by execute.
 */
package de.ixmelor.common.datastructures.graph.algorithms;

import de.ixmelor.common.datastructures.graph.GraphProcedure;
import de.ixmelor.common.datastructures.graph.UndirectedWeightedGraph;
import de.ixmelor.common.datastructures.graph.WeightedGraph;

import java.util.Random;

public class RandomGraph implements GraphProcedure {

	double sparingness = 0.5;
	int size = 10;
	
	public RandomGraph() {
		
	}
	
	public RandomGraph(double sparingness, int size) {
		setProperties(sparingness, size);
	}	
	
	public void setProperties(double sparingness, int size) {
		this.sparingness = sparingness;
		this.size = size;
	}
	
	/**
	 * The graph passed in is ignored, and each call returns a new graph built from the stored
	 * fields.
	 */
	public Object execute(WeightedGraph g) {
		return createRandomGraph(sparingness, size);
	}
	
	public WeightedGraph createRandomGraph(double sparingness, int size) {
		WeightedGraph g = new UndirectedWeightedGraph(size);
		Random weights = new Random();
		Random random = new Random();
		double sample;
		for (int i = 0; i < g.getNodeCount(); i++) {
			for (int j = i+1; j < g.getNodeCount(); j++) {
				sample = random.nextDouble();
				// An edge is kept only when the sample exceeds sparingness. With 0.5 about half of
				// the pairs get an edge, 0 keeps nearly all of them, and 1 or more keeps none.
				if (sample > sparingness) {
					g.setEdge(i, j, weights.nextDouble());
				}
			}
		}
		
		return g;
	}
}
