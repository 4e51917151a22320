package de.ixmelor.common.math.statistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Kendall's tau rank correlation coefficient.
 */
public class KendallsTau implements RankCorrelationCoefficient {

	@Override	
	/*
	 * By default use tau-b
	 */
	public double compute(List<Integer> rankingA, List<Integer> rankingB) {
		// With no ties, tau-b gives the same value as tau-a.
		return compute(rankingA, rankingB, true);
	}
	
	/**
	 * @param hasTies set to true, if the rankings have ties
	 */
	public double compute(List<Integer> rankingA, List<Integer> rankingB, boolean hasTies) {
		if (hasTies) {	
			return tau_b(rankingA, rankingB);
		}
		else return tau_a(rankingA, rankingB);
	}

	/**
	 * Kendall's tau-a, for rankings without ties.
	 */
	public double tau_a(List<Integer> rankingA, List<Integer> rankingB) {
		// Only checked when assertions are enabled.
		assert(rankingA.size() == rankingB.size());
		
		// The copies are reordered below, so the callers' lists keep their order.
		List<Integer> rankingAClone = new ArrayList<Integer>(rankingA);
		List<Integer> rankingBClone = new ArrayList<Integer>(rankingB);
		
		// sort Ranking A and equally sort B
		de.ixmelor.common.datastructures.Collections.sort(rankingAClone, rankingBClone);
		
		int P = 0;
		int I = 0;
		
		// compute P and I
		for (int i = 0; i < rankingAClone.size(); i++)	{
			// After sorting by A, a pair i < j is concordant when B rises and discordant when B
			// falls; equal B values count as neither.
			for (int j = i + 1; j < rankingAClone.size(); j++) {
				int bi = rankingBClone.get(i);
				int bj = rankingBClone.get(j);
				if (bi < bj) P++;
				if (bi > bj) I++; 
			}
		}
				
		// compute tau
		int N = rankingA.size();
		double tau = 0.0;
		tau += P - I;
		// Divides by all n(n-1)/2 pairs, e.g. 10 for n = 5. n(n-1) is always even, so the integer
		// division is exact. Fewer than 2 items give 0/0, so NaN.
		tau /= N * (N - 1) / 2;	
		return tau;	
	}
	

	/**
	 * Kendall's tau-b, which corrects for ties.
	 */
	public double tau_b(List<Integer> rankingA, List<Integer> rankingB) {
		List<Integer> rankingAClone = new ArrayList<Integer>(rankingA);
		List<Integer> rankingBClone = new ArrayList<Integer>(rankingB);
		
		// sort Ranking A and equally sort B
		de.ixmelor.common.datastructures.Collections.sort(rankingAClone, rankingBClone);
		
		int P = 0;
		int I = 0;
		
		// compute P and I
		for (int i = 0; i < rankingAClone.size(); i++)	{
			for (int j = i + 1; j < rankingAClone.size(); j++) {
				int ai = rankingAClone.get(i);
				int aj = rankingAClone.get(j);
				// Pairs tied in A are left out of both P and I.
				if (ai != aj) {
					int bi = rankingBClone.get(i);
					int bj = rankingBClone.get(j);
					if (bi < bj) P++;
					if (bi > bj) I++; 
				}				
			}
		}
		
		// compute tau
		int T_A = getTieBindings(rankingAClone);
		int T_B = getTieBindings(rankingBClone);
		int N = rankingA.size();
		double tau = 0.0;
		tau += P - I;
		tau /= Math.sqrt(((N * (N - 1) / 2) - (double) T_A) * ((N * (N - 1) / 2) - (double) T_B));
		return tau;
	}
	
	/**
	 * Kendall's tau-c, where M is the smaller of the numbers of distinct values in the rankings.
	 */
	public double tau_c(List<Integer> rankingA, List<Integer> rankingB) {
		List<Integer> rankingAClone = new ArrayList<Integer>(rankingA);
		List<Integer> rankingBClone = new ArrayList<Integer>(rankingB);
		
		// sort Ranking A and equally sort B
		de.ixmelor.common.datastructures.Collections.sort(rankingAClone, rankingBClone);
		
		int P = 0;
		int I = 0;
		
		// compute P and I
		for (int i = 0; i < rankingAClone.size(); i++)	{
			for (int j = i + 1; j < rankingAClone.size(); j++) {
				int ai = rankingAClone.get(i);
				int aj = rankingAClone.get(j);
				if (ai != aj) {
					int bi = rankingBClone.get(i);
					int bj = rankingBClone.get(j);
					if (bi < bj) P++;
					if (bi > bj) I++; 
				}	
			}
		}
		
		// compute tau
		double N = rankingA.size();
		// The divisor is N*N*(M-1)/(2M), e.g. 9 for N = 6 and M = 2.
		double M = Math.min(new HashSet<Integer>(rankingA).size(), new HashSet<Integer>(rankingB).size());
		double tau = 0.0;
		tau += P - I;
		tau /= ((M -1) / (2 * M)) * N * N;
		return tau;
	}
	
	/**
	 * @param tau the kendalls Tau correlation coefficient
	 * @param n number of samples
	 * @return true if the absolute z value of tau exceeds 1.7; false for fewer than 10 samples
	 */
	@Override
	public boolean isSignificant(double tau, int n) {
		// Below 10 samples the normal approximation is not used.
		if (n < 10) {
			return false;
		}
		double sigmaSquare = 0.0;
		sigmaSquare += 2 * (2 * n + 5);
		// This is the variance of tau under independence, 2(2n+5) / (9n(n-1)). For n = 10 it is
		// 50/810, so |tau| must exceed about 0.42.
		sigmaSquare /= 9.0 * n * (n - 1);
		double z = 0.0;
		z = tau / Math.sqrt(sigmaSquare);
		if (z > 1.7 || z  < -1.7) {
			return true;
		}
		else return false;	
	}
	
	/**
	 * Counts tied pairs: each run of t equal values adds t(t-1)/2, e.g. {15,15,30} gives 1. Sorts
	 * the given list in place.
	 */
	private int getTieBindings(List<Integer> ranking) {
		java.util.Collections.sort(ranking);
		int T = 0;
		int i = 0;
		int j = 0;
		
		// j is never reset, so each run starts where the previous one ended.
		for (; i < ranking.size(); i = j) {
			// because ranking is sorted, just count the tieBindings from i to j
			for (; j < ranking.size(); j++) {
				if (!ranking.get(i).equals(ranking.get(j))) {
					break;
				}
			}
			int t = j - i;
			T += t * (t - 1) / 2;
		}
		return T;
	}
	
	public static void main(String[] args) {
		KendallsTau kt = new KendallsTau();
		List<Integer> rankingA = Arrays.asList(new Integer[]{2, 1, 5, 4, 3});
		List<Integer> rankingB = Arrays.asList(new Integer[]{1, 3, 4, 5, 2});
		double tau = kt.tau_a(rankingA, rankingB);
		System.out.println(tau);
		
		rankingA = Arrays.asList(new Integer[]{15, 15, 30, 45, 45, 60});
		rankingB = Arrays.asList(new Integer[]{15, 15, 40, 30, 60, 50});
		tau = kt.tau_b(rankingA, rankingB);
		System.out.println(tau);
		
		tau = kt.tau_c(rankingA, rankingB);
		System.out.println(tau);
	}
	
}
