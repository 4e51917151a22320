/*
 * Tree node linking parent p and children left and right; key orders it, while ObjectReference
 * carries the payload.
 */
package de.ixmelor.common.datastructures.heap;

import de.ixmelor.common.datastructures.ObjectReference;

public class BinaryTreeNode extends ObjectReference {
	protected BinaryTreeNode p;
	
	protected BinaryTreeNode left;
	
	protected BinaryTreeNode right;
	
	protected double key;
	
	/**
	 * Get the key.
	 * @return the key
	 */
	public double getKey() {
		return key;
	}
}
