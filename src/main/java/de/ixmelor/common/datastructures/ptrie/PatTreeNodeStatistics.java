/*
 * Carries mean and variance of consecutive length gaps between leaf keys.
 */
package de.ixmelor.common.datastructures.ptrie;

public class PatTreeNodeStatistics {
	public double avDist;
	public double varDist;
}
