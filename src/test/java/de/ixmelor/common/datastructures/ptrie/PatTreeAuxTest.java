/*
 * Checks PatTreeAux: insertKey reports whether a key was already there, findString matches whole
 * keys only, and contents prints the keys. pTreeFrequencyTable yields one entry per distinct
 * suffix, and the order after PatternTable sorting is checked both by position and by score, with
 * NaN scores last. Keys whose characters differ only in higher bits are looked up as well.
 */
package de.ixmelor.common.datastructures.ptrie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

public class PatTreeAuxTest {

	@Test
	public void insertFindAndFrequencyTable() throws Exception {
		PatTreeAux p = new PatTreeAux();
		for (String key : new String[] {"abcabc", "abcdef", "abcxyz", "defabc"}) {
			// insertKey returns false for a new key; the repeated "abcdef" below returns true.
			assertFalse(p.insertKey(key, null));
		}
		assertTrue(p.insertKey("abcdef", null));
		assertTrue(p.findString("abcxyz"));
		assertFalse(p.findString("abc"));
		// The leading newline is the empty key's line, and the four inserted keys follow in
		// descending order.
		assertEquals("\ndefabc\nabcxyz\nabcdef\nabcabc\n", TestSupport.printed(p::contents));

		// A one-slot array lets the lambda store the table, while printed swallows what the call
		// prints.
		Vector[] table = new Vector[1];
		TestSupport.printed(() -> table[0] = p.pTreeFrequencyTable());
		Map<String, Integer> frequencies = new HashMap<String, Integer>();
		for (Object o : table[0]) {
			PatternTableEntry entry = (PatternTableEntry) o;
			// put returning null proves that no suffix appears twice.
			assertEquals(null, frequencies.put(entry.suffix, entry.frequency));
		}
		// the inner nodes give "abc" (3 keys below) and "" (all 5 keys, the empty one included)
		assertEquals(Integer.valueOf(3), frequencies.get("abc"));
		assertEquals(Integer.valueOf(5), frequencies.get(""));
		assertEquals(6, frequencies.size());
		List<Object> entries = Arrays.asList(new PatternTable(table[0]).getEntries());
		assertEquals(6, entries.size());
		assertTrue(entries.indexOf(find(table[0], "abc")) < entries.indexOf(find(table[0], "")));
	}

	/**
	 * Returns the first entry with the given suffix, or null if there is none.
	 */
	private static Object find(Vector table, String suffix) {
		for (Object o : table) {
			if (((PatternTableEntry) o).suffix.equals(suffix)) {
				return o;
			}
		}
		return null;
	}

	@Test
	public void keysThatDifferInAHighBit() {
		PatTreeAux p = new PatTreeAux();
		p.insertKey("a", null);
		// U+00E1 differs from "a" (U+0061) only in bit 7, and U+0161 differs from it only in bit
		// 8.
		p.insertKey("\u00e1", null);
		p.insertKey("\u0161", null);
		assertTrue(p.findString("a"));
		assertTrue(p.findString("\u00e1"));
		assertTrue(p.findString("\u0161"));
	}

	@Test
	public void entriesByDescendingScoreWithNaNLast() throws Exception {
		PatTreeAux p = new PatTreeAux();
		// The five keys are suffixes of the first, each three characters shorter than the one
		// before.
		for (String suffix : new String[] {"abcdefabcdefabc", "defabcdefabc", "abcdefabc", "defabc", "abc"}) {
			p.insertKey(suffix, null);
		}
		Vector[] table = new Vector[1];
		TestSupport.printed(() -> table[0] = p.pTreeFrequencyTable());
		StringBuilder order = new StringBuilder();
		for (Object o : new PatternTable(table[0]).getEntries()) {
			PatternTableEntry entry = (PatternTableEntry) o;
			order.append(Double.isNaN(entry.score(entry)) ? "NaN" : entry.suffix + " " + entry.score(entry)).append(';');
		}
		// Scores descend, the empty suffix scores 0, and both NaN entries come last.
		assertEquals("abcdefabc 6.0;defabc 4.0;abc 3.0; 0.0;NaN;NaN;", order.toString());
	}
}
