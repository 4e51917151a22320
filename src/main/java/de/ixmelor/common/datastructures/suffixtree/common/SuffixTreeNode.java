package de.ixmelor.common.datastructures.suffixtree.common;

import java.util.LinkedList;
import java.util.Vector;

/**
 * The superinterface to nodes of (constructed) SuffixTrees.
 */
public interface SuffixTreeNode {

	/**
	 * @return a Vector of references to the children of current node
	 */
	Vector getChildren();

	/**
	 * @return an int representing the length of the common prefix of all suffixes in the given Node.
	 */
	int getCommonPrefixLength();

	/**
	 * @return a Vector of references to suffixes contained by the given Node
	 */
	Vector getSuffixes();

	/**
	 * True exactly when the node has no children.
	 */
	boolean isLeaf();

	/**
	 * @return a String representing the label of incoming edge of a SuffixTreeNode.
	 */
	String getIncomingEdgeLabel();

	/**
	 * @return an int representing the number of words on the incoming edge of a SuffixTreeNode.
	 */
	int getIncomingEdgeLabelLength();

	/**
	 * @param vocabulary A Vector of Strings corresponding to all unique words contained by a collection of texts.
	 */
	LinkedList getIncomingEdgeWords(Vector vocabulary);

	/**
	 * Each distinct text that has a suffix passing through this node, in order of first
	 * appearance.
	 */
	Vector getTexts();

	String toString();

}
