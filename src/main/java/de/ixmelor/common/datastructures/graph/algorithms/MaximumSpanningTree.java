package de.ixmelor.common.datastructures.graph.algorithms;

import de.ixmelor.common.datastructures.graph.UndirectedGraph;

public class MaximumSpanningTree {

	/** A greedy algorithm for the maximum spanning tree problem */
	public UndirectedGraph getMaximumSpanningTree(UndirectedGraph g) {
		MinimumSpanningTree mst = new MinimumSpanningTree();
		UndirectedGraph maxSpanTree = mst.getMinimumSpanningTree(g, true);
		// Passing true negates the weights so Kruskal's ascending sort picks the heaviest edges
		// first. The weights are negated back before being copied into the tree.
		return maxSpanTree;
	}
}
