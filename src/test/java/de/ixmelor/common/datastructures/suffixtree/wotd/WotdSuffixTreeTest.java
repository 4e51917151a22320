/*
 * Builds a WotdSuffixTree from three word texts given together through setTexts. It checks the
 * root's children and the y node's label, children and text count, then runs the package's Test
 * main.
 */
package de.ixmelor.common.datastructures.suffixtree.wotd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;

import java.util.Arrays;

import org.junit.Test;

public class WotdSuffixTreeTest {

	@Test
	public void treeOfThreeTexts() throws Exception {
		StringBuffer a = new StringBuffer("x y z"), b = new StringBuffer("y z"), c = new StringBuffer("y w");
		WotdSuffixTree st = new WotdSuffixTree();
		st.setTexts(Arrays.asList(a, b, c));
		Node root = st.getRoot();
		assertEquals(3, st.getTexts().size());
		// x, y, z and w start root edges.
		assertEquals(4, root.getChildren().size());
		Node y = null;
		for (Object child : root.getChildren()) {
			// an inner edge label keeps the separator after its last word
			if (((Node) child).getIncomingEdgeLabel().equals("y ")) {
				y = (Node) child;
			}
		}
		assertEquals(2, y.getChildren().size());
		assertEquals(3, y.getTexts().size());
		// Passing toString as the message shows the node dump when the count is wrong.
		assertTrue(y.toString(), y.toString().contains("NumberOfTexts:     3\n"));

		// Fully qualified, because the bare name Test here names org.junit.Test.
		String out = TestSupport.printed(() -> de.ixmelor.common.datastructures.suffixtree.wotd.Test.main(new String[0]));
		assertTrue(out.contains("Node:\nIncomingEdgeLabel: \nNumberOfChildren:  13\nNumberOfTexts:     3\n"));
	}
}
