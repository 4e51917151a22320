package de.ixmelor.common.datastructures.graph;

/**
 * An edge between two node ids of a WeightedGraph; edges are ordered by ascending weight.
 */
public class WeightedEdge implements Comparable<WeightedEdge> {

	private int fromNodeId;

	private int toNodeId;

	private double weight;

	public WeightedEdge(int fromNodeId, int toNodeId, double weight) {
		this.fromNodeId = fromNodeId;
		this.toNodeId = toNodeId;
		this.weight = weight;
	}

	public int getFromNodeId() {
		return fromNodeId;
	}

	public int getToNodeId() {
		return toNodeId;
	}

	public double getWeight() {
		return weight;
	}

	public int compareTo(WeightedEdge other) {
		return Double.compare(weight, other.weight);
	}
}
