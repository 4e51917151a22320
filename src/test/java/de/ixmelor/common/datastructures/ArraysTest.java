/*
 * Tests this package's own Arrays and Collections helpers. These sort one array or list and move a
 * second one along with it, and convert an Integer list to an int array.
 */
package de.ixmelor.common.datastructures;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class ArraysTest {

	@Test
	public void sortingCarriesTheSecondArrayAlong() {
		String[] keys = {"d", "b", "a", "c"};
		Integer[] values = {4, 2, 1, 3};
		// Each value moves with its key: "a" stood at index 2 beside 1, so 1 ends up first.
		Arrays.sort(keys, values);
		assertArrayEquals(new String[] {"a", "b", "c", "d"}, keys);
		assertArrayEquals(new Integer[] {1, 2, 3, 4}, values);

		int[] ints = {3, 1, 2};
		double[] doubles = {0.3, 0.1, 0.2};
		Arrays.sort(ints, doubles);
		assertArrayEquals(new double[] {0.1, 0.2, 0.3}, doubles, 0.0);
		// ints is {1, 2, 3} here; the keys sort into the index order 1, 0, 2, so ints becomes {2,
		// 1, 3}.
		Arrays.sort(new double[] {0.5, 0.25, 0.75}, ints);
		assertArrayEquals(new int[] {2, 1, 3}, ints);

		List<Integer> toSort = Arrays.asList(new int[] {5, 3, 9, 1});
		List<Integer> aligned = Arrays.asList(new int[] {50, 30, 90, 10});
		// toSort decides the order, and aligned follows it.
		Collections.sort(toSort, aligned);
		assertEquals(Arrays.asList(new int[] {1, 3, 5, 9}), toSort);
		assertEquals(Arrays.asList(new int[] {10, 30, 50, 90}), aligned);
	}

	@Test
	public void listToArray() {
		List<Integer> l = Arrays.asList(new int[] {4, 7});
		l.add(null);
		// The null becomes 0, and since the given array of length 2 is too short, the result has
		// length 3.
		assertArrayEquals(new int[] {4, 7, 0}, Collections.toArray(l, new int[2]));
		// A longer array is filled from the front, its next slot gets Integer.MIN_VALUE, and the
		// rest keeps its old values, here 9.
		assertArrayEquals(new int[] {4, 7, 0, Integer.MIN_VALUE, 9}, Collections.toArray(l, new int[] {1, 1, 1, 1, 9}));
	}
}
