/*
 * Tests the int-keyed DoubleHashing table: growth from a small capacity, replacement, removal,
 * keys without objects, cloning and an iterator that fails on change. It then tests
 * DoubleLinkedList and its element handles.
 */
package de.ixmelor.common.datastructures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.TreeMap;

import org.junit.Test;

public class DoubleHashingTest {

	@Test
	public void keysObjectsIteratorAndClone() {
		DoubleHashing h = new DoubleHashing(3);
		// Adding 20 even keys to a table made with 3 must make it grow; the test only requires
		// more than 20 slots.
		for (int key = 0; key < 40; key += 2) {
			h.add(key, "v" + key);
		}
		assertTrue(h.capacity() > 20);
		// 4 is present, so this replaces its object and the size stays 20; removing 6 and adding 7
		// then keep it at 20.
		h.add(4, "four");
		h.remove(6);
		h.add(7);
		assertEquals(20, h.size());
		assertEquals("four", h.get(4));
		assertFalse(h.contains(6));
		assertTrue(h.contains(7));
		// A key added without an object is contained but maps to null.
		assertNull(h.get(7));

		DoubleHashing clone = (DoubleHashing) h.clone();
		// The clone must not see this removal.
		h.remove(4);
		assertEquals("four", clone.get(4));

		TreeMap<Integer, Object> seen = new TreeMap<Integer, Object>();
		ExtendedIterator it = clone.iterator();
		// nextId and next are called as a pair, reading a key and then its object.
		while (it.hasNextId()) {
			seen.put(it.nextId(), it.next());
		}
		assertEquals(20, seen.size());
		assertEquals("v38", seen.get(38));
		// Changing the table after the iterator was made makes the iterator's next call throw
		// ConcurrentModificationException.
		clone.add(100);
		try {
			it.hasNext();
			throw new AssertionError("the change was not noticed");
		} catch (ConcurrentModificationException expected) {
		}
	}

	@Test(expected = RuntimeException.class)
	public void removingAMissingKey() {
		// Removing an absent key throws rather than being ignored.
		new DoubleHashing(10).remove(3);
	}

	@Test
	public void doubleLinkedList() {
		DoubleLinkedList list = new DoubleLinkedList();
		DoubleLinkedListElement a = list.add("a");
		list.add("b");
		DoubleLinkedListElement c = list.add("c");
		list.remove(a);
		// A null element is accepted without change.
		list.remove(null);
		StringBuilder s = new StringBuilder();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			s.append(it.next());
		}
		// Iteration runs from the newest element back, so after removing "a" it gives "c" and then
		// "b".
		assertEquals("cb", s.toString());
		list.remove(c);
		assertEquals(1, list.size());
		// The iterator was made before c was removed, so it is expected to throw.
		try {
			it.hasNext();
			throw new AssertionError("the change was not noticed");
		} catch (ConcurrentModificationException expected) {
		}
	}
}
