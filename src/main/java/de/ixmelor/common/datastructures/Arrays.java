package de.ixmelor.common.datastructures;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers some signatures not supported by the java Arrays class, but usefull.
 * Most of the signatures are just similar ones to th java class.
 *
 */
public class Arrays {

	/**
	 * This private constructor prevents Instances of this class.
	 */
	private Arrays() {
	}

	/**
	 * Sorts two Arrays w.r.t. {@code toSort}.
	 * The elements of {@code toSort} must be comparable to each other,
	 * so we can apply Quicksort.
	 */
	public static <Q> void sort(Object[] toSort, Q[] keepAligned) {
		// careful for null
		if (toSort == null || keepAligned == null
				|| toSort.length == 0 || keepAligned.length == 0) {
			return;
		}
		// Both arrays must have the same length; this is only checked when assertions are enabled.
		assert toSort.length == keepAligned.length;
		sort1(toSort, keepAligned, 0, toSort.length - 1);
	}

	/**
	 * Same as the Object overload, but the compiler checks that the elements are comparable.
	 */
	public static <T extends Comparable<? super T>, Q> void sort(
			T[] toSort, Q[] keepAligned) {
		// careful for null
		if (toSort == null || keepAligned == null
				|| toSort.length == 0 || keepAligned.length == 0) {
			return;
		}
		assert toSort.length == keepAligned.length;
		sort1(toSort, keepAligned, 0, toSort.length - 1);
	}

	/**
	 * Quicksort with a middle pivot that swaps both arrays at the same indices, so pairs stay
	 * together. Equal keys may change order. Elements must implement Comparable, or a
	 * ClassCastException is thrown.
	 */
	private static <T, Q> void sort1(T[] toSort, Q[] keepAligned,
			int lo, int hi) {
		int i = lo;
		int j = hi;
		T x = toSort[(lo + hi) / 2];

		// The inner scans stop at an element equal to the pivot, so they cannot run past the
		// range.
		while (i <= j) {
			while (((Comparable<? super T>) toSort[i]).compareTo(x) < 0) {
				i++;
			}
			while (((Comparable<? super T>) toSort[j]).compareTo(x) > 0) {
				j--;
			}
			if (i <= j) {
				swap(toSort, i, j);
				swap(keepAligned, i, j);
				i++;
				j--;
			}
		}
		// After partitioning, lo..j holds elements no greater than the pivot and i..hi holds
		// elements no smaller, so both parts can be sorted separately.
		if (lo < j) {
			sort1(toSort, keepAligned, lo, j);
		}
		if (i < hi) {
			sort1(toSort, keepAligned, i, hi);
		}
	}

	public static void sort(int[] toSort, double[] keepAligned) {
		// careful for null
		if (toSort == null || keepAligned == null
				|| toSort.length == 0 || keepAligned.length == 0) {
			return;
		}
		assert toSort.length == keepAligned.length;
		sort1(toSort, keepAligned, 0, toSort.length - 1);
	}

	public static void sort(double[] toSort, int[] keepAligned) {
		// careful for null
		if (toSort == null || keepAligned == null
				|| toSort.length == 0 || keepAligned.length == 0) {
			return;
		}
		assert toSort.length == keepAligned.length;
		sort1(toSort, keepAligned, 0, toSort.length - 1);
	}

	private static <T> void swap(T[] x, int i, int j) {
		T t = x[i];
		x[i] = x[j];
		x[j] = t;
	}

	/**
	 * Same partitioning as the generic version, applied to primitive keys.
	 */
	private static void sort1(int[] toSort, double[] keepAligned, int lo, int hi) {
		int i = lo;
		int j = hi;
		int x = toSort[(lo + hi) / 2];

		while (i <= j) {
			while (toSort[i] < x) {
				i++;
			}
			while (toSort[j] > x) {
				j--;
			}
			if (i <= j) {
				swap(toSort, i, j);
				swap(keepAligned, i, j);
				i++;
				j--;
			}
		}
		if (lo < j) {
			sort1(toSort, keepAligned, lo, j);
		}
		if (i < hi) {
			sort1(toSort, keepAligned, i, hi);
		}
	}

	private static void sort1(double[] toSort, int[] keepAligned, int lo, int hi) {
		int i = lo;
		int j = hi;
		double x = toSort[(lo + hi) / 2];

		while (i <= j) {
			while (toSort[i] < x) {
				i++;
			}
			while (toSort[j] > x) {
				j--;
			}
			if (i <= j) {
				swap(toSort, i, j);
				swap(keepAligned, i, j);
				i++;
				j--;
			}
		}
		if (lo < j) {
			sort1(toSort, keepAligned, lo, j);
		}
		if (i < hi) {
			sort1(toSort, keepAligned, i, hi);
		}
	}

	private static void swap(int[] x, int i, int j) {
		int t = x[i];
		x[i] = x[j];
		x[j] = t;
	}

	private static void swap(double[] x, int i, int j) {
		double t = x[i];
		x[i] = x[j];
		x[j] = t;
	}

	/**
	 * Each int is boxed into a new list; a null array throws NullPointerException.
	 */
	public static final List<Integer> asList(int[] a) {
		List<Integer> results = new ArrayList<Integer>(a.length);
		for (int i = 0; i < a.length; i++) {
			results.add(a[i]); // auto boxing
		}
		return results;
	}
}
