package de.ixmelor.common.datastructures;

import java.util.List;
import java.util.ListIterator;

/**
 * Offers some signatures not supported by the java Collections class, but usefull.
 * Most of the signatures are just similar ones to th java class.
 *
 */
public class Collections {

	/**
	 * This private constructor prevents Instances of this class.
	 */
	private Collections() {
	}

	/**
	 * Sorts toSort and applies the same reordering to keepAligned. Both lists must have the same
	 * size and support ListIterator.set.
	 */
	public static <T extends Comparable<? super T>, Q> void sort(
			List<T> toSort, List<Q> keepAligned) {
		Object[] a = toSort.toArray();
		Object[] b = keepAligned.toArray();
		Arrays.sort(a, b);
		ListIterator<T> i = toSort.listIterator();
		ListIterator<Q> j = keepAligned.listIterator();
		for (int k = 0; k < a.length; k++) {
			i.next();
			j.next();
			i.set((T) a[k]);
			j.set((Q) b[k]);
		}
	}

	/**
	 * Null entries become 0. If a is longer than the list, the slot after the last element is set
	 * to Integer.MIN_VALUE as an end marker. For example, [4, null] into int[4] gives [4, 0,
	 * MIN_VALUE, a[3]].
	 */
	public static int[] toArray(List<Integer> l, int[] a) {
		if (a.length < l.size())
			a = new int[l.size()];

		int j = 0;
		for (Integer i : l) {
			if (i != null) {
				a[j++] = i;
			} else {
				a[j++] = 0;
			}
		}

		if (a.length > l.size()) {
			a[l.size()] = Integer.MIN_VALUE;
		}

		return a;
	}

}
