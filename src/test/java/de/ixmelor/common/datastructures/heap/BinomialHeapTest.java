/*
 * Drives BinomialMinHeap through insert, decreaseKey, delete, union and repeated deleteMin, and
 * BinomialMaxHeap through increaseKey, delete and deleteMax, checking keys, stored objects and
 * sizes. It also runs the mains of both heaps and checks their printed key lists for order.
 */
package de.ixmelor.common.datastructures.heap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;
import de.ixmelor.common.datastructures.NodeReference;

import org.junit.Test;

public class BinomialHeapTest {

	@Test
	public void minHeapOrderKeysDeleteAndUnion() {
		// decreaseKey moves elements between nodes; a NodeReference always knows its node
		BinomialMinHeap h = new BinomialMinHeap();
		NodeReference[] elements = new NodeReference[8];
		for (int i = 0; i < 8; i++) {
			elements[i] = new NodeReference();
			// (i · 3) mod 8 for i = 0..7 gives 0, 3, 6, 1, 4, 7, 2, 5, so each key from 10 to 17
			// appears once; element 7 holds 15 and element 0 holds 10.
			h.insert(10 + (i * 3) % 8, elements[i]);
		}
		// Key 15 lowered to 1 becomes the minimum; deleting element 0 then removes key 10, which
		// leaves 7 keys.
		h.decreaseKey((BinomialHeapNode) elements[7].getNode(), 1);
		assertSame(elements[7], h.accessMinObject());
		h.delete((BinomialHeapNode) elements[0].getNode());
		assertEquals(7, h.size());

		BinomialMinHeap other = new BinomialMinHeap();
		other.insert(11.5, "x");
		// union is called on h with h and other as arguments and returns a heap of all eight keys,
		// drained below in ascending order.
		BinomialMinHeap union = h.union(h, other);
		assertEquals(8, union.size());
		StringBuilder keys = new StringBuilder();
		while (union.size() > 0) {
			keys.append(union.deleteMin().getKey()).append(' ');
		}
		assertEquals("1.0 11.0 11.5 12.0 13.0 14.0 16.0 17.0 ", keys.toString());
	}

	@Test
	public void maxHeapOrderKeysAndDelete() {
		BinomialMaxHeap h = new BinomialMaxHeap();
		BinomialHeapNode three = h.insert(3, "three");
		h.insert(9);
		BinomialHeapNode five = h.insert(5, "five");
		h.insert(1);
		// Inserts made without an object print as Object:null.
		assertTrue(h.toString().contains("Object:null"));
		// Key 3 raised to 7 stays below 9, so 9 is removed first and "three" becomes the maximum.
		h.increaseKey(three, 7);
		assertEquals(9.0, h.accessMaxKey(), 0.0);
		assertEquals(9.0, h.deleteMax().getKey(), 0.0);
		assertEquals("three", h.accessMaxObject());
		h.delete(five);
		assertEquals(7.0, h.deleteMax().getKey(), 0.0);
		assertEquals(1.0, h.deleteMax().getKey(), 0.0);
		assertEquals(0, h.size());
	}

	/** @return the lines of a main that prints 1000 keys, checked for their order */
	private static String[] assertSorted(String out, boolean ascending) {
		String[] lines = out.split("\n");
		assertEquals("bh has 1000 elements.", lines[0]);
		for (int i = 2; i <= 1000; i++) {
			double previous = Double.parseDouble(lines[i - 1].split(": ")[1]);
			double current = Double.parseDouble(lines[i].split(": ")[1]);
			assertTrue(lines[i], ascending ? previous <= current : previous >= current);
			assertTrue(lines[i].startsWith((1001 - i) + ": "));
		}
		return lines;
	}

	@Test
	public void mains() throws Exception {
		String min = TestSupport.printed(() -> BinomialMinHeap.main(new String[0]));
		// The min heap's first printed key is -1.0, and its output ends with a min:1.0 line.
		assertEquals("1000: -1.0", assertSorted(min, true)[1]);
		assertTrue(min.endsWith("min:1.0\n"));
		assertSorted(TestSupport.printed(() -> BinomialMaxHeap.main(new String[0])), false);
	}
}
