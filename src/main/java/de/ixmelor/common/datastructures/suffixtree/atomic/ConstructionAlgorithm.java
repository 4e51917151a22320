package de.ixmelor.common.datastructures.suffixtree.atomic;

import de.ixmelor.common.datastructures.suffixtree.common.Suffix;
import de.ixmelor.common.datastructures.suffixtree.common.SuffixParser;
import de.ixmelor.common.datastructures.suffixtree.common.SuffixTreeNode;

import java.util.Iterator;
import java.util.Vector;

/**
 * Builds a word-level tree in which every edge carries exactly one word.
 */
public class ConstructionAlgorithm {

	private Vector vocabulary = null;

	private Node root;
	
	public ConstructionAlgorithm() {}
	
	public Node initialiseSuffixTree() {
		this.root = new Node();
		return this.root;
	}
	
	/**
	 * Each suffix is kept at the root and then threaded down word by word through its chain of
	 * successors. The work therefore grows with the square of the word count per text.
	 */
	public void addText(StringBuffer text) {
		Suffix suffix;		
		Vector suffixes = SuffixParser.getSuffixReferences(text);				
		Iterator suffixIter = suffixes.iterator();
		while (suffixIter.hasNext()) {
			suffix = (Suffix) suffixIter.next();
			this.root.addSuffix(suffix);
			addSuffix(suffix, this.root);
		}
	}

	/**
	 * Recursion goes one level deeper per remaining word, so its depth equals the number of words
	 * left in the text.
	 */
	private void addSuffix(Suffix suffix, Node node) {		
		String firstWord = SuffixParser.getFirstWord(suffix);		
		boolean found = false;		
		Node child;
		// for each child of the current node, check its incoming edge label:
		Iterator childIter = node.getChildren().iterator();
		while (childIter.hasNext() && !found) {
			child = (Node) childIter.next();
			// if incoming edge label of current child equals the first 
			// word of the new suffix continue the process with that child node:
			if (child.getIncomingEdgeLabel().equals(firstWord)) {
				found = true;
				child.addSuffix(suffix);
				// Add the succeeding suffix to the child node as well: 
				Suffix succSuffix = suffix.getSucceedingSuffix();
				if (succSuffix != null) 
					addSuffix(succSuffix, child);
			}
		}
		if (!found) {
			// if no child node exists with incoming edge label being the first
			// word, create a new child node
			child = new Node();
			node.addChild(child);
			// add suffix to child node's references to suffixes
			child.addSuffix(suffix);
			// set common prefix length of child node to entire length of first word
			child.setCommonPrefixLength(firstWord.length());
			// Add the succeeding suffix to the child node:
			Suffix succSuffix = suffix.getSucceedingSuffix();
			if (succSuffix != null) 
				addSuffix(succSuffix, child);
		}
	}
	

	/**
	 * Computed on the first call only. Texts added afterwards are not reflected in the cached
	 * list.
	 */
	public Vector getVocabulary() {
		if (this.vocabulary == null) {
			Vector nodes = this.root.getChildren();
			this.vocabulary = new Vector(nodes.size());
			Iterator nodeIter = nodes.iterator();
			while (nodeIter.hasNext()) {
				SuffixTreeNode node = (SuffixTreeNode) nodeIter.next();
				vocabulary.add(node.getIncomingEdgeLabel());				
			}					
		}
		return this.vocabulary;
	}	
}
