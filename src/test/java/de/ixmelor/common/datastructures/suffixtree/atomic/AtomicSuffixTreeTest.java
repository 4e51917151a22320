/*
 * Adds three word texts to an AtomicSuffixTree one at a time and checks the stored texts, the
 * root's children and the y node's counts, then runs the package's Test main.
 */
package de.ixmelor.common.datastructures.suffixtree.atomic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;

import org.junit.Test;

public class AtomicSuffixTreeTest {

	@Test
	public void textsAddedOneAtATime() throws Exception {
		AtomicSuffixTree st = new AtomicSuffixTree();
		StringBuffer a = new StringBuffer("x y z");
		st.addText(a);
		st.addText(new StringBuffer("y z"));
		st.addText(new StringBuffer("y w"));
		assertEquals(3, st.getTexts().size());
		// StringBuffer does not override equals, so this asserts that the very object passed in is
		// stored.
		assertEquals(a, st.getTexts().get(0));
		Node root = st.getRoot();
		// x, y, z and w start root edges; y is followed by z or w and occurs in all three texts.
		assertEquals(4, root.getChildren().size());
		Node y = null;
		for (Object child : root.getChildren()) {
			if (((Node) child).getIncomingEdgeLabel().equals("y")) {
				y = (Node) child;
			}
		}
		assertEquals(2, y.getChildren().size());
		assertEquals(3, y.getTexts().size());

		// Fully qualified, because the bare name Test here means org.junit.Test.
		String out = TestSupport.printed(() -> de.ixmelor.common.datastructures.suffixtree.atomic.Test.main(new String[0]));
		assertTrue(out.contains("Node:\nIncomingEdgeLabel: \nNumberOfChildren:  13\nNumberOfTexts:     3\n"));
	}
}
