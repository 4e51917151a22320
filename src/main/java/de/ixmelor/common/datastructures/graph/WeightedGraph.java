package de.ixmelor.common.datastructures.graph;

import java.io.Serializable;

/**
 * A weighted graph whose nodes are int ids.
 */
public interface WeightedGraph extends Serializable {

	public Object clone();

	/**
	 * Sets the edge between the two nodes to the given weight.
	 */
	public void setEdge(int fromNodeId, int toNodeId, double weight);

	/**
	 * @return the id of the new node
	 */
	public int addNode();

	public boolean containsEdge(int fromNodeId, int toNodeId);

	public boolean containsNode(int nodeId);

	public int[] getAdjacentNodes(int nodeId);

	public int getEdgeCount();

	public double getEdgeWeight(int fromNodeId, int toNodeId);

	/**
	 * @return the sum of all edge weights
	 */
	public double getMass();

	/**
	 * @return the sum of the edge weights among the given nodes
	 */
	public double getMass(int[] nodeId);

	public int getNodeCount();

	public int[] getNodes();

	public void removeEdge(int fromNodeId, int toNodeId);

	public void removeNode(int nodeId);

	/**
	 * Applies the procedure to this graph.
	 * @return what the procedure returns
	 */
	public Object compute(GraphProcedure proc);
}
