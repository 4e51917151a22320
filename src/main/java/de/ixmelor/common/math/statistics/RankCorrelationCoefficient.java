package de.ixmelor.common.math.statistics;

import java.util.List;

/**
 * Common contract for rank correlation measures. The shown implementations pair entries by index,
 * so both lists must have one rank per item and equal length.
 */
public interface RankCorrelationCoefficient {
	/**
	 * Method signature for correlation coefficients, which implement the
	 * Interface RankCorrelationCoefficient.
	 * It must be given a list of paired ranks. Example for pairs are:
	 * rankingA: {(5,1),(3,2),(1,3),(2,4),(4,5)}
	 * rankingB: {(1,1),(2,2),(3,3),(4,4),(5,5)}
	 * @param rankingA list of values of the first list which are to be correlated.
	 * @param rankingB list of values of the second list which are to be correlated.
	 * @return the ranking correlation coefficient of these rankings.
	 */
	public double compute(List<Integer> rankingA, List<Integer> rankingB);
	
	/**
	 * Method computes whether the given correlation coefficient is significant.
	 * @param coefficient the correlation coefficient that is computed by the compute method
	 * 		of this class.
	 * @param n the number of items, which were used to compute correlation
	 * @return true if coefficient is significant and false otherwise.
	 */
	public boolean isSignificant(double coefficient, int n);


	
}
