/*
 * Compares two edges by weight alone, so a sort that uses it puts lighter edges first; equal
 * weights give 0.
 */
package de.ixmelor.common.datastructures.graph;

import java.util.Comparator;

/**
 * Orders edges by ascending weight.
 */
public class EdgeWeightComparator implements Comparator<Edge> {

	public int compare(Edge e1, Edge e2) {
		// Double.compare, unlike subtracting the weights, gives a consistent order even for NaN
		// and the two zeros.
		return Double.compare(e1.getWeight(), e2.getWeight());
	}
}
