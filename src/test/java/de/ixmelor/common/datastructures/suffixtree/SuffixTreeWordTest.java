/*
 * Builds word-based SuffixTrees, one with WotdAlgorithm from three sentences at once and one
 * string by string with AtomicAlgorithm and NGramWordParser. It checks children, edge labels, text
 * counts and leaf flags, that a wotd tree rejects a later string, and what SuffixTree.main prints.
 * The child helper is shared with SuffixTreeLetterTest.
 */
package de.ixmelor.common.datastructures.suffixtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.ixmelor.common.TestSupport;

import java.util.Arrays;
import java.util.Iterator;

import org.junit.Test;

/** The word parsers; loading WordParser turns SuffixParser.ignoreSpacing on for this JVM. */
public class SuffixTreeWordTest {

	/**
	 * Finds the child whose incoming edge label reads exactly as given. A missing child throws
	 * AssertionError, so the calling test fails and names the label.
	 */
	static SuffixTreeNode child(SuffixTreeNode node, String label) {
		for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
			SuffixTreeNode child = (SuffixTreeNode) it.next();
			if (child.getIncomingEdgeLabel().toString().equals(label)) {
				return child;
			}
		}
		throw new AssertionError("no child " + label);
	}

	@Test
	public void wotdWithWordParser() throws Exception {
		SuffixTree st = new SuffixTree(new WotdAlgorithm(), new WordParser());
		st.addStrings(Arrays.asList("Manche Menschen haben Gesichtskreis Radius Null nennen Standpunkt",
				"Horizont vieler Menschen Kreis Radius Null nennen Standpunkt",
				"Gesichtspunkt geistiger Horizont Radius Null"));
		SuffixTreeNode root = st.getRoot();
		// The three sentences use 13 distinct words, and each gets its own root edge.
		assertEquals(13, root.getChildren().size());
		// "Radius Null" occurs in all three sentences, so both words share one edge.
		SuffixTreeNode radius = child(root, "Radius Null");
		assertEquals(3, radius.getStrings().size());
		assertFalse(radius.isLeaf());
		SuffixTreeNode rest = child(radius, "nennen Standpunkt");
		assertTrue(rest.isLeaf());
		assertEquals(2, rest.getStrings().size());
		// Menschen is followed by haben in one sentence and by Kreis in another.
		assertEquals(2, child(root, "Menschen").getChildren().size());
		assertTrue(st.contains("Gesichtspunkt geistiger Horizont Radius Null"));
		// Once a wotd tree is built, a further addString must throw a RuntimeException.
		try {
			st.addString("Kreis Radius");
			fail("wotd builds in one pass");
		} catch (RuntimeException expected) {
		}

		String out = TestSupport.printed(() -> SuffixTree.main(new String[0]));
		// main prints a tree whose root and Radius Null node match the counts above.
		assertTrue(out.contains("Node:\nIncomingEdgeLabel: \nNumberOfChildren:  13\nNumberOfTexts:     3\n"));
		assertTrue(out.contains("IncomingEdgeLabel: Radius Null\nNumberOfChildren:  1\nNumberOfTexts:     3\nIsLeaf:            false\n"));
	}

	@Test
	public void wotdBuildsOnceFromTheFirstString() {
		SuffixTree st = new SuffixTree(new WotdAlgorithm(), new WordParser());
		st.addString("a b");
		try {
			st.addString("a c");
			fail("wotd builds in one pass");
		} catch (RuntimeException expected) {
		}
		// The failed add leaves the tree built from "a b", with children a and b.
		assertEquals(2, st.getRoot().getChildren().size());
	}

	@Test
	public void atomicWithNGramWordParser() {
		SuffixTree st = new SuffixTree(new AtomicAlgorithm(), new NGramWordParser());
		st.addString("a b c");
		st.addString("a b d");
		st.addString("b d");
		SuffixTreeNode root = st.getRoot();
		// Only a and b are expected under the root, and b then d counts one string, although "a b
		// d" also contains "b d".
		assertEquals(2, root.getChildren().size());
		SuffixTreeNode ab = child(child(root, "a"), "b");
		assertEquals(2, ab.getStrings().size());
		assertFalse(ab.isLeaf());
		assertTrue(child(ab, "d").isLeaf());
		assertEquals(1, child(child(root, "b"), "d").getStrings().size());
	}
}
