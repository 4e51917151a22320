package de.ixmelor.common.math.statistics;

import java.util.Arrays;

/**
 * Computes the Gini coefficient of a set of values.
 */
public class GiniCoefficient {
	
	/**
	 * Computes the Gini coefficient from the area under the Lorenz curve
	 * of the sorted values.
	 * Note: the given array is sorted in place.
	 */
	public double computeGini(double[] values) {
		// n is the value count, while the relative values below have n + 1 entries.
		int n = values.length;
		// y[0] is 0 and y[i] is the share of the total held by the i smallest values, so y[n] is 1
		// unless the sum is 0.
		double[] y = computeRelativeValues(values);
		double sum = 0.0;
		// Trapezoid rule over n equal-width steps of the Lorenz curve; e.g. {1, 1} gives y = {0,
		// 0.5, 1}, area 0.5 and Gini 0.
		for (int i = 1; i <= n; i++) {
			sum += (y[i] + y[i-1]) / 2.0;
		}
		sum /= n;
		// This equals 1 - 2 * area. An empty array gives 0/0, so NaN.
		return (0.5 - sum) / 0.5;
	}
	
	/** 
	 * Gini coefficient scaled by n / (n - 1).
	 * Returns 1 if there is at most one value.
	 */
	public double computeNormedGini(double[] values) {
		int n = values.length;
		double g = computeGini(values);
		// computeGini has already run and sorted the array; n = 0 and n = 1 both return 1 here.
		if (n <= 1) {
			System.out.println("warning: cannot compute gini coefficient with only one value.");
			return 1.0;
		}
		return ((double) n / (double) (n - 1)) * g;
	}
	
	private double[] computeRelativeValues(double[] values) {
		double[] result = new double[values.length + 1];
		result[0] = 0.0;
		double sum = 0.0;
		for (int i = 0; i < values.length; i++) {
			sum += values[i];
		}
		// A zero total would divide by zero; with 1 instead, every share stays 0 and the Gini
		// comes out as 1.
		if (sum == 0.0) sum = 1.0;
		Arrays.sort(values);
		double curSum = 0.0;
		for (int i = 0; i < values.length; i++) {
			curSum += values[i];
			result[i + 1] = curSum / sum;			
		}
		return result;
	}
	
	public static void main(String[] args) {
		double[] values = {1, 2, 3, 4, 5, 30};
		GiniCoefficient gc = new GiniCoefficient();
		double g = gc.computeGini(values);
		System.out.println("gini: " + g);
		double gnormed = gc.computeNormedGini(values);
		System.out.println("normed gini: " + gnormed);
	}
}
