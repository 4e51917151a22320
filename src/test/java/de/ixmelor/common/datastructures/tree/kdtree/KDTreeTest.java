/*
 * Inserts five 2-D points into a KDTree and checks the node each one lands in.
 */
package de.ixmelor.common.datastructures.tree.kdtree;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class KDTreeTest {

	@Test
	public void insertAlternatesTheAxis() {
		KDTree tree = new KDTree();
		float[] a = {5, 5}, b = {3, 8}, c = {7, 1}, d = {2, 9}, e = {4, 6};
		KDNode root = tree.insert(a, null, 0);
		for (float[] p : new float[][] {b, c, d, e}) {
			// Each insert returns the root. d goes left to b because x 2 < 5, then right because y
			// 9 ≥ 8; e goes left because x 4 < 5, then left because y 6 < 8.
			assertSame(root, tree.insert(p, root, 0));
		}
		// x splits at the root, y one level below
		assertSame(b, root.left.values);
		assertSame(c, root.right.values);
		assertSame(d, root.left.right.values);
		assertSame(e, root.left.left.values);
		assertNull(root.right.left);
	}
}
