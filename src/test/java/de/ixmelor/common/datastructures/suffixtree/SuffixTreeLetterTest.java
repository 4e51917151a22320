/*
 * Builds SuffixTrees with AtomicAlgorithm and with the LetterParser and OneGramLetterParser,
 * adding one string at a time. It walks them letter by letter with the child helper from
 * SuffixTreeWordTest to check children, string counts and leaf flags. Two cases come after a leaf
 * gains a child and after further strings are added.
 */
package de.ixmelor.common.datastructures.suffixtree;

import static de.ixmelor.common.datastructures.suffixtree.SuffixTreeWordTest.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The letter parsers, in a JVM where WordParser is never loaded. */
public class SuffixTreeLetterTest {

	@Test
	public void atomicWithLetterParserOneStringAtATime() {
		SuffixTree st = new SuffixTree(new AtomicAlgorithm(), new LetterParser());
		st.addString("banana");
		st.addString("ana");
		// Adding "ana" a second time leaves the counts below at 2, so the copy does not count as
		// another string.
		st.addString("ana");
		SuffixTreeNode root = st.getRoot();
		// The letters of banana start three root edges: b, a and n.
		assertEquals(3, root.getChildren().size());
		for (int i = 0; i < 6; i++) {
			SuffixTreeNode node = root;
			for (char c : "banana".substring(i).toCharArray()) {
				node = child(node, Character.toString(c));
			}
			// The suffixes from index 3 on, "ana", "na" and "a", also occur in "ana".
			assertEquals("banana".substring(i), i >= 3 ? 2 : 1, node.getStrings().size());
		}
		// The path a-n lies in both strings.
		assertEquals(2, child(child(root, "a"), "n").getStrings().size());
	}

	@Test
	public void aLeafThatGetsAChildIsNoLeaf() {
		SuffixTree st = new SuffixTree(new AtomicAlgorithm(), new LetterParser());
		st.addString("a");
		st.addString("ab");
		SuffixTreeNode a = child(st.getRoot(), "a");
		assertEquals(1, a.getChildren().size());
		assertFalse(a.isLeaf());
		assertTrue(child(a, "b").isLeaf());
		assertTrue(a.toString().contains("IsLeaf:            false"));
	}

	@Test
	public void oneGramLetterParserKeepsWholeWords() {
		SuffixTree st = new SuffixTree(new AtomicAlgorithm(), new OneGramLetterParser());
		st.addString("ab ac");
		SuffixTreeNode a = child(st.getRoot(), "a");
		// Only "a" hangs from the root, so no suffix here begins inside a word or at the space.
		assertEquals(1, st.getRoot().getChildren().size());
		assertEquals(2, a.getChildren().size());
		assertTrue(child(a, "c").isLeaf());
	}

	@Test
	public void nodeTextsReadBeforeTheNextStringAreRefreshed() {
		SuffixTree st = new SuffixTree(new AtomicAlgorithm(), new LetterParser());
		st.addString("abab");
		// getStrings is called on every node first, so the counts below must reflect "bba" and not
		// the values read earlier.
		readAllTexts(st.getRoot());
		st.addString("bba");
		SuffixTreeNode root = st.getRoot();
		assertEquals(2, child(root, "a").getStrings().size());
		assertEquals(2, child(root, "b").getStrings().size());
		// "ba" occurs in both strings.
		assertEquals(2, child(child(root, "b"), "a").getStrings().size());
	}

	/**
	 * Preorder walk that calls getStrings on every node.
	 */
	private static void readAllTexts(SuffixTreeNode node) {
		node.getStrings();
		for (Object c : node.getChildren()) {
			readAllTexts((SuffixTreeNode) c);
		}
	}
}
