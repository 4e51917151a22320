/*
 * Builds a word-level generalized suffix tree over several texts by handing each text to a
 * ConstructionAlgorithm, which inserts into the same root node it created, and renders the tree as
 * text. The constructor must take its root from that algorithm, and getTexts reads that root,
 * which receives every inserted suffix.
 */
package de.ixmelor.common.datastructures.suffixtree.atomic;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class represents a generalized suffix tree that can contain multiple
 * StringBuffers, i.e. texts.
 */
public class AtomicSuffixTree {

	protected ConstructionAlgorithm algorithm;
	protected Node root;

	public AtomicSuffixTree() {
		this.algorithm = new ConstructionAlgorithm();
		this.root = this.algorithm.initialiseSuffixTree();
	}
	
	public void addText(StringBuffer text) {
		algorithm.addText(text);
	}

	public Node getRoot() {
		return this.root;
	}

	public Vector getTexts() {
		return this.getRoot().getTexts();
	}
	
	public String toString() {
		return printTree(getRoot(), 0).toString();		
	}
	
	/**
	 * Pre-order walk: each node's block is followed by the blocks of its children, with depth 0 at
	 * the root.
	 */
	private StringBuffer printTree(Node node, int depth) {
		StringBuffer sb = new StringBuffer();
		sb.append("------\n");
		sb.append("Depth: " + depth + "\n");
		sb.append("Node:\n");
		sb.append(node.toString());		
		depth += 1;
		Iterator childIter = node.getChildren().iterator();
		while (childIter.hasNext()) {
			Node child = (Node) childIter.next();
			sb.append(printTree(child, depth));
		}
		return sb;
	}
}
