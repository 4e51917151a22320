/*
 * Tests FibonacciMinHeap and FibonacciMaxHeap, whose entries are an int id, a double key and an
 * object. The test covers key changes in both directions, removal by id, draining in key order,
 * and melding heaps that are empty or full. Each expected order follows from the keys the helpers
 * make.
 */
package de.ixmelor.common.datastructures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FibonacciHeapTest {

	/** the ids firstId, firstId + 1, ... with the keys 10 + (3 * id) % 10, each carrying "o" + id */
	private static FibonacciMinHeap minHeap(int firstId, int count) {
		FibonacciMinHeap h = new FibonacciMinHeap(20);
		for (int id = firstId; id < firstId + count; id++) {
			h.add(id, 10 + (3 * id) % 10, "o" + id);
		}
		return h;
	}

	/**
	 * Same ids, keys and objects as minHeap; for the ids 0 to 9 the keys are 10, 13, 16, 19, 12,
	 * 15, 18, 11, 14, 17.
	 */
	private static FibonacciMaxHeap maxHeap(int firstId, int count) {
		FibonacciMaxHeap h = new FibonacciMaxHeap(20);
		for (int id = firstId; id < firstId + count; id++) {
			h.add(id, 10 + (3 * id) % 10, "o" + id);
		}
		return h;
	}

	@Test
	public void minHeap() {
		FibonacciMinHeap h = minHeap(0, 10);
		// o0 has the smallest key, 10.
		assertEquals("o0", h.deleteMin());
		// 9 drops from 17 to 1; setKey below also raises 1 from 13 to 30 and lowers 2 from 16 to
		// 5.
		h.decreaseKey(9, 1);
		h.setKey(1, 30);
		h.setKey(2, 5);
		h.remove(3);
		assertFalse(h.contains(3));
		assertEquals(30.0, h.accessKey(1), 0.0);
		StringBuilder order = new StringBuilder();
		while (!h.isEmpty()) {
			// accessMinId and accessMinKey read the minimum without removing it, so deleteMin must
			// follow to move on.
			order.append(h.accessMinId()).append(':').append(h.accessMinKey()).append(' ');
			h.deleteMin();
		}
		assertEquals("9:1.0 2:5.0 7:11.0 4:12.0 8:14.0 5:15.0 6:18.0 1:30.0 ", order.toString());
	}

	@Test
	public void maxHeap() {
		FibonacciMaxHeap h = maxHeap(0, 10);
		// o3 has the largest key, 19.
		assertEquals("o3", h.deleteMax());
		h.increaseKey(0, 30);
		// setKey lowers 6 from 18 to 5 and raises 4 from 12 to 25.
		h.setKey(6, 5);
		h.setKey(4, 25);
		h.remove(2);
		assertFalse(h.contains(2));
		StringBuilder order = new StringBuilder();
		while (!h.isEmpty()) {
			order.append(h.accessMaxId()).append(':').append(h.accessMaxKey()).append(' ');
			h.deleteMax();
		}
		assertEquals("0:30.0 4:25.0 9:17.0 5:15.0 8:14.0 1:13.0 7:11.0 6:5.0 ", order.toString());
	}

	@Test
	public void meldIntoAnEmptyAndAFullHeap() {
		FibonacciMinHeap empty = new FibonacciMinHeap();
		// empty takes in the entries of the other heap, the ids 0 to 2.
		empty.meldWith(minHeap(0, 3));
		assertTrue(empty.contains(2));
		FibonacciMinHeap full = minHeap(3, 3);
		// The ids 3 to 5 have the keys 19, 12 and 15, and the melded ids 0 to 2 have 10, 13 and
		// 16.
		full.meldWith(empty);
		assertEquals(6, full.size());
		full.decreaseKey(2, 0);
		// 2 now holds the key 0; after it, 0 with the key 10 is the smallest left.
		assertEquals("o2", full.deleteMin());
		assertEquals("o0", full.deleteMin());

		FibonacciMaxHeap emptyMax = new FibonacciMaxHeap();
		emptyMax.meldWith(maxHeap(0, 3));
		assertTrue(emptyMax.contains(2));
		FibonacciMaxHeap fullMax = maxHeap(3, 3);
		fullMax.meldWith(emptyMax);
		assertEquals(6, fullMax.size());
		// 0 rises from 10 to 20, above 19, the key of 3, which comes out next.
		fullMax.increaseKey(0, 20);
		assertEquals("o0", fullMax.deleteMax());
		assertEquals("o3", fullMax.deleteMax());
	}
}
