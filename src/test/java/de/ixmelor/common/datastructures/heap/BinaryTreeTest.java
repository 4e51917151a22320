/*
 * Exercises BinaryTree insertion with repeated keys, search, successor, minimum, maximum and
 * deletion, and its in-order toString of "key object | " pairs.
 */
package de.ixmelor.common.datastructures.heap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BinaryTreeTest {

	@Test
	public void repeatedKeysKeepTheMaximum() {
		BinaryTree t = new BinaryTree();
		t.insert(5, "a");
		t.insert(5, "b");
		// With two entries under key 5, deleting one leaves a node holding "b". Deleting that one
		// empties the tree, so maximum returns null.
		t.delete(t.maximum());
		assertEquals(1, t.size());
		assertEquals("b", t.maximum().getObject());
		t.delete(t.maximum());
		assertNull(t.maximum());
	}

	@Test
	public void searchSuccessorAndDelete() {
		BinaryTree t = new BinaryTree();
		for (double key : new double[] {4, 2, 7, 1, 3, 7, 6}) {
			t.insert(key, "k" + key);
		}
		assertEquals(7.0, t.maximum().getKey(), 0.0);
		assertEquals(1.0, t.minimum().getKey(), 0.0);
		// In this insertion order 3 is the right child of 2, so it is 2's successor; 5 was never
		// inserted.
		assertEquals("k3.0", t.successor(t.search(2)).getObject());
		assertNull(t.search(5));

		// 4 has two children: its successor's data moves into its node
		BinaryTreeNode four = t.search(4);
		t.delete(four);
		assertEquals("k6.0", four.getObject());
		assertEquals("1.0 k1.0 | 2.0 k2.0 | 3.0 k3.0 | 6.0 k6.0 | 7.0 k7.0 | 7.0 k7.0 | ", t.toString());
		// Both 7s go, leaving the 6 that now lives in the node first found for key 4.
		t.delete(t.maximum());
		t.delete(t.maximum());
		assertEquals(6.0, t.maximum().getKey(), 0.0);
		assertSame(four, t.maximum());
	}
}
