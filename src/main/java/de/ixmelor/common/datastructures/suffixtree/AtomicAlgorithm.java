package de.ixmelor.common.datastructures.suffixtree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A suboptimal algorithm for adding suffixes to a suffix tree. 
 * 
 */
public class AtomicAlgorithm implements ConstructionAlgorithm {

// PUBLIC METHODS:

	public void initialiseSuffixTree(SuffixTree tree, Collection suffixes) {
		// Construction is the same as adding the suffixes one at a time, so this may be called on
		// a tree that already has nodes.
		addSuffixes(tree, suffixes);
	}
	
	public void addSuffix(SuffixTree tree, Suffix suffix) {
		SuffixTreeNode root = tree.getRoot();
		addSuffix(suffix, root);
	}
	
	public void addSuffixes(SuffixTree tree, Collection suffixes) {
		Iterator iter = suffixes.iterator();
		while (iter.hasNext())
			addSuffix(tree, (Suffix) iter.next());
	}

	private void addSuffix(Suffix suffix, SuffixTreeNode node) {
		String firstWord = suffix.getFirstToken();
		boolean found = false;
		// Stops at the first child whose edge label equals this suffix's first token; at most one
		// child takes the suffix.
		for (Iterator childIter = node.children.iterator(); childIter.hasNext() && !found;) {
			SuffixTreeNode child = (SuffixTreeNode) childIter.next();
			if (child.getIncomingEdgeLabel().toString().equals(firstWord)) {
				found = true;	
				child.suffixes.add(suffix);
				Suffix succSuffix = suffix.succeedingSuffix;
				// Each level consumes one token; a null successor ends the suffix at this child.
				// Otherwise the child gets a child itself and is no leaf any more.
				if (succSuffix != null) {
					child.leaf = false;
					addSuffix(succSuffix, child);
				}
			}
		}
		// A new child is a leaf only if the suffix has no further tokens. Its prefix length is the
		// token length.
		if (!found) {
			ArrayList newChildSuffixes = new ArrayList(1);
			newChildSuffixes.add(suffix);
			SuffixTreeNode newChild;
			Suffix succSuffix = suffix.succeedingSuffix;
			if (succSuffix == null) 
				newChild = new SuffixTreeNode(newChildSuffixes, true, firstWord.length());
			else {
				newChild = new SuffixTreeNode(newChildSuffixes, false, firstWord.length());
				addSuffix(succSuffix, newChild);	
			}
			node.children.add(newChild);
		}
	}
	
}
