package de.ixmelor.common.math.statistics;

import java.util.List;

/**
 * Spearman's rank correlation coefficient.
 */
public class SpearmansRho implements RankCorrelationCoefficient {

	@Override
	/*
	 * By default it is assumed, that the data has ties
	 */
	public double compute(List<Integer> rankingA, List<Integer> rankingB) {
		// Uses the Pearson form, which gives the same value as the shortcut formula when there are
		// no ties.
		return compute(rankingA, rankingB, true);
	}
	
	/**
	 * @param hasTies set to true, if the rankings have ties
	 */
	public double compute(List<Integer> rankingA, List<Integer> rankingB, boolean hasTies) {
		if (hasTies) {	
			return computeWithTies(rankingA, rankingB);
		}
		else return computeNoTies(rankingA, rankingB);
	}

	
	public double computeNoTies(List<Integer> rankingA, List<Integer> rankingB) {
		// check precondition
		assert rankingA.size() == rankingB.size(); 
		
		double n = rankingA.size();
		double rho = 0.0;
		
		// Uses 1 - 6 Σd² / (n(n² - 1)); e.g. {1,2,3} against {3,2,1} gives Σd² = 8 and rho = -1.
		// This holds for distinct ranks 1..n.
		for (int i = 0; i < n; i++) {
			double d = Math.pow(rankingA.get(i) - rankingB.get(i), 2);
			rho += d;
		}
		
		rho *= 6;
		// n = 1 gives 0/0, so NaN.
		rho /= n * (n * n - 1);
		rho = 1 - rho;
		return rho;
	}
	
	/**
	 * with ties using Spearman's r, computed as the Pearson correlation
	 * of the ranks
	 * @param rankingA 	rankings of expected values
	 * @param rankingB 	rankings of measured values
	 */
	public double computeWithTies(List<Integer> rankingA, List<Integer> rankingB) {
		// check precondition
		assert rankingA.size() == rankingB.size();

		double n = rankingA.size();		
		
		double xySum = 0.0;
		double xSum = 0.0;
		double ySum = 0.0;
		double xSquareSum = 0.0;
		double ySquareSum = 0.0;
		
		for (int i = 0; i < n; i++) {
			int xi = rankingA.get(i);
			int yi = rankingB.get(i);
			
			xySum += xi * yi;
			xSum += xi;
			ySum += yi;
			xSquareSum += xi * xi;
			ySquareSum += yi * yi;
		}
		
		double rho = 0.0;
		rho += n  * xySum - xSum * ySum;
		// If either ranking is constant, numerator and denominator are both 0 and the result is
		// NaN.
		rho /= Math.sqrt((n * xSquareSum - (xSum * xSum)) * (n * ySquareSum - (ySum * ySum)));		
		return rho;		
	}


	/**
	 * Returns true if rho is significant and prints the confidence level
	 * that is reached.
	 * @param rho the given rho that is computed by the spearmansrho class
	 * @param n number of items that were used for computation
	 * @return  true, if rho is at least the critical value for confidence 0.05. false  else
	 */
	@Override
	public boolean isSignificant(double rho, int n) {
		// Only checked when assertions are enabled. An n of 32 or more indexes past the last row
		// and throws ArrayIndexOutOfBoundsException.
		assert n < 32 && n >= 5;
		
		// first value is critical value for confidence 0.05
		// second value is critical value for confidence 0.02
		// third value is critical value for confidence 0.01
		// from n = 6 to n = 10  
		double[][] values = {
				{1,1,1},
				{1,1,1},
				{1,1,1},
				{1,1,1},
				{1,1,1},
				{1,1,1},
				{0.886, 0.943, 1},
				{0.786, 0.893, 0.929},
				{0.738, 0.833, 0.881},
				{0.683, 0.783, 0.833},
				{0.648, 0.746, 0.794},
				// values from n = 12 to n = 30 in steps of two.
				{0.591, 0.712, 0.777},
				{0.544, 0.645, 0.715},
				{0.506, 0.601, 0.665},
				{0.475, 0.564, 0.625},
				{0.450, 0.534, 0.591},
				{0.428, 0.508, 0.562},
				{0.409, 0.485, 0.537},
				{0.392, 0.465, 0.515},
				{0.377, 0.448, 0.496},
				{0.364, 0.432, 0.478}
			};
		
		// above 10, an uneven n falls between two rows.
		if (n % 2 == 1 && n > 10) {
			// Odd n uses the row for n - 1, e.g. 31 uses the row for 30.
			n = n - 1;
		}
		
		// Rows 0 to 5 hold 1 so that the index equals n up to 10. Past 10, each row covers two
		// more items, e.g. n = 18 gives index 14 and critical value 0.475.
		int index;
		// table values
		if (n <= 10) {
			index = n;
		}
		// else approximation
		else {
			index = 10 +(n - 10) / 2;	
		}
		 
		// Only the positive side is tested, so a negative rho is never reported as significant.
		if (rho < values[index][0]) {
			System.out.println("rhos value is not significant.");
			return false;
		}
		
		if(rho >= values[index][2]) {
			System.out.println("rho is significant at confidence level 0.01");
		}
		else if(rho >= values[index][1]) {
			System.out.println("rho is significant at confidence level 0.02");
		}
		else {
			System.out.println("rho is significant at confidence level 0.05");
		}
		return true;
	}
	
	public static void main(String[] args) {
		SpearmansRho srcc = new SpearmansRho();
		srcc.isSignificant(0.565, 18);
	}
}
