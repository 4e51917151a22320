/*
 * Checks SuffixParser's word-start suffixes of one text and of a list, the first word of each
 * suffix, and the successor link of the last one. It also checks the common prefix and the prefix
 * words it reports for a given length.
 */
package de.ixmelor.common.datastructures.suffixtree.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class SuffixParserTest {

	@Test
	public void suffixesWordsAndCommonPrefixes() {
		// The leading space is skipped, so the first suffix starts at index 1, and the double
		// space creates no empty word.
		Vector suffixes = SuffixParser.getSuffixReferences(new StringBuffer(" Radius  Null nennen"));
		assertEquals(3, suffixes.size());
		Suffix first = (Suffix) suffixes.get(0);
		assertEquals(1, first.getIndex());
		assertEquals("Radius  Null nennen", first.toString());
		assertEquals("Radius", SuffixParser.getFirstWord(first));
		assertEquals("Null", SuffixParser.getFirstWord((Suffix) suffixes.get(1)));
		assertEquals("nennen", SuffixParser.getFirstWord((Suffix) suffixes.get(2)));
		assertNull(((Suffix) suffixes.get(2)).getSucceedingSuffix());
		assertEquals("Radius ", SuffixParser.getCommonPrefix(suffixes, 7));
		assertEquals(Arrays.asList("Radius", "Null"), SuffixParser.getCommonPrefixWords(suffixes, 10));

		// Suffixes are made per text: 2 words plus 3 words.
		assertEquals(5, SuffixParser.getSuffixReferences(
				Arrays.asList(new StringBuffer("a b"), new StringBuffer("c d e"))).size());
	}
}
