/*
 * Lists the edges at one chosen node as WeightedEdge objects, sorted by Arrays.sort on their
 * natural ordering.
 */
package de.ixmelor.common.datastructures.graph.algorithms;

import de.ixmelor.common.datastructures.graph.GraphProcedure;
import de.ixmelor.common.datastructures.graph.WeightedEdge;
import de.ixmelor.common.datastructures.graph.WeightedGraph;

import java.util.Arrays;

public class SortedEdges implements GraphProcedure {

	public static final int ALL = -1;
	
	int nodeId = ALL;
	
	public SortedEdges() {
		
	}
	
	/**
	 * setNodeId must be called with a real node id first. The default ALL makes this throw.
	 */
	public WeightedEdge[] execute(WeightedGraph g) {
		
		if (nodeId == ALL) {
			throw new RuntimeException("implement me!");
		}
		
		int[] nodes = g.getAdjacentNodes(nodeId);
		WeightedEdge[] sortedEdges = new WeightedEdge[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			// Every edge starts at nodeId, and its weight is looked up again from the graph.
			sortedEdges[i] = new WeightedEdge(nodeId, nodes[i], g.getEdgeWeight(nodeId, nodes[i]));
		}
		
		Arrays.sort(sortedEdges);
		
		return sortedEdges;
	}
	
	public void setNodeId(int i) {
		nodeId = i;
	}
}
