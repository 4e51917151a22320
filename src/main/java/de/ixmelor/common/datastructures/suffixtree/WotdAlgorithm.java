/*
 * Builds a suffix tree top-down in one pass from all suffixes handed to initialiseSuffixTree. wotd
 * groups the current suffixes by first token and makes one child per group, whose edge label is
 * the group's longest common token prefix. It then recurses into each non-leaf child with the
 * suffixes moved past that label. Label lengths are sums of token lengths, depth is capped by
 * maxDepth, and later additions throw.
 */
package de.ixmelor.common.datastructures.suffixtree;

import de.ixmelor.common.datastructures.symbol.SymbolWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * An algorithm to build a generalised suffix tree top-down 
 * (write-only top-down, wotd). The recursion stops at a given 
 * maximum depth, turning the nodes there into leaves. Adding 
 * suffixes to an already built tree is not supported.
 * 
 * @see SuffixTree
 */
public class WotdAlgorithm implements ConstructionAlgorithm {

// PRIVATE INSTANTIABLE VARIABLES:

	private int maxDepth;
	
// PUBLIC CONSTRUCTOR:
	
	public WotdAlgorithm() {
		// With Integer.MAX_VALUE, only the length of the suffixes bounds the recursion.
		this(Integer.MAX_VALUE);
	}
	
	public WotdAlgorithm(int maxDepth) {
		this.maxDepth = maxDepth;
	}
	
// PUBLIC INSTANCE METHODS:
	
	public void initialiseSuffixTree(SuffixTree tree, Collection suffixes) {
		SuffixTreeNode root = tree.getRoot();
		root.suffixes.addAll(suffixes);
		wotd(suffixes, root, 0);
	}
	
	public void addSuffix(SuffixTree tree, Suffix suffix) {
		throw new RuntimeException("Not supported in wotd");
	}
	
	/**
	 * SuffixTree calls addSuffixes for new strings once it is initialised, so with this algorithm
	 * only the first call that adds strings succeeds.
	 */
	public void addSuffixes(SuffixTree tree, Collection suffixes) {
		throw new RuntimeException("Not supported yet in wotd");
	}
	

// PRIVATE METHODS:
	
	private void wotd(Collection suffixes, SuffixTreeNode node, int depth) {
		// With maxDepth 0 the root itself becomes a leaf and gets no children.
		if (depth == this.maxDepth) {
			node.leaf = true;
			return;
		} 
		
		Collection wordGroups = getWordGroups(suffixes);
		Iterator iter = wordGroups.iterator();
	
		while (iter.hasNext()) {
			Object object = iter.next();
			SuffixTreeNode newNode;
			// A token that no other suffix shares yields a leaf labelled to the suffix's end:
			// tokens "ab" and "cde" give cpl 5.
			if (object instanceof Suffix) {
				Suffix suffix = (Suffix) object;
				ArrayList newNodeSuffixes = new ArrayList(1);
				newNodeSuffixes.add((Suffix) object);
				int cpl = 0;
				while (suffix != null) {
					cpl += suffix.firstToken.length();
					suffix = suffix.succeedingSuffix;
				}
				newNode = new SuffixTreeNode(newNodeSuffixes, true, cpl);
			} else {
				ArrayList wordGroup = (ArrayList) object;
				ArrayList newNodeSuffixes = new ArrayList(wordGroup.size());
				newNodeSuffixes.addAll(wordGroup);
				
				// add edge label and node
				int prefixIndex = getLongestCommonPrefix(wordGroup);
				Suffix suffix = (Suffix) wordGroup.get(0);
				// Steps each member past the label token by token, so isLeaf stays true only if
				// every member ends exactly at the label; newNodeSuffixes was copied before and
				// keeps the original starts.
				int cpl = prefixIndex;
				boolean isLeaf = true;
				while (true) {
					if (cpl > 0) {
						cpl -= suffix.firstToken.length();
						for (int i = 0; i < wordGroup.size(); i++) {
							suffix = ((Suffix) wordGroup.get(i)).succeedingSuffix;
							wordGroup.set(i, suffix);
							if (cpl == 0)
								isLeaf &= suffix == null;
						}
					} else {
						if (!isLeaf)	
							newNode = new SuffixTreeNode(newNodeSuffixes, false, prefixIndex);
						else
							newNode = new SuffixTreeNode(newNodeSuffixes, true, prefixIndex);
						break; 
					}
				} 
			}
			node.children.add(newNode);
		}
		// Must come before the recursion below, which refills this same map; clearing the values
		// view empties the map.
		wordGroups.clear();
		iter = node.children.iterator();
		while (iter.hasNext()) {
			SuffixTreeNode child = (SuffixTreeNode) iter.next();
			if (!child.leaf) {
				ArrayList remainingSuffixes = getRemainingSuffixes(child);
				wotd(remainingSuffixes, child, depth + 1);
			}
		}
	}

	/**
	 * Maps a token object to its single Suffix or, from the second suffix with that token on, to
	 * an ArrayList of all of them.
	 */
	private HashMap wordGroups = new HashMap(); // reused across calls to reduce instantiation/GC
	
	private Collection getWordGroups(Collection suffixes) {
		for (Iterator iter = suffixes.iterator(); iter.hasNext();) {
			Suffix suffix = (Suffix) iter.next();
			Object wordKey = suffix.firstTokenObject;
			if (this.wordGroups.containsKey(wordKey)) {
				Object object = this.wordGroups.get(wordKey);
				ArrayList wordGroup;
				if (object instanceof Suffix) {
					Suffix firstMember = (Suffix) object;
					// Starts at about the square root of the suffix count, e.g. 10 for 100.
					wordGroup = new ArrayList((int)Math.sqrt(suffixes.size()));
					wordGroup.add(firstMember);
					this.wordGroups.put(wordKey, wordGroup);
				} else {
					wordGroup = (ArrayList) this.wordGroups.get(wordKey);
				}
				wordGroup.add(suffix);
			} else {
				this.wordGroups.put(wordKey, suffix);
			}
		}
		return this.wordGroups.values();
	}

	/**
	 * Walks all suffixes in lockstep, one token per round, adding the token's length while every
	 * first token index matches. It stops at a mismatch or once any suffix has no successor. "a b
	 * c" and "a b d" match for two rounds and give 2; "a" and "a b" give 1.
	 */
	private int getLongestCommonPrefix(Collection suffixes) {
		int commonPrefixLength = 0;

		ArrayList validRemainingSuffixes = new ArrayList(suffixes);
		ArrayList nextRemainingSuffixes = new ArrayList(suffixes.size());
		boolean matching = true;
		while (matching) {
			int compareWordIndex = -1;
			for (int i = 0; i < validRemainingSuffixes.size(); i++) {
				Suffix suffix = (Suffix) validRemainingSuffixes.get(i);
				if (compareWordIndex == -1) 
					compareWordIndex = suffix.firstTokenIndex;
				int wordIndex = suffix.firstTokenIndex;
				if (wordIndex == compareWordIndex) { 
					if (suffix.succeedingSuffix != null) 
						nextRemainingSuffixes.add(suffix.succeedingSuffix); 
				} else {
					matching = false;
					break;
				}
			}
			if (matching) {
				String compareWord = SymbolWrapper.find(compareWordIndex, SymbolWrapper.PACKAGE);
				commonPrefixLength += compareWord.length();
				validRemainingSuffixes.clear();
				
				// swap lists: current is cleared, next was current, can be used again.
				ArrayList swap = nextRemainingSuffixes;
				nextRemainingSuffixes = validRemainingSuffixes;
				validRemainingSuffixes = swap;
				if (validRemainingSuffixes.size() != suffixes.size()) 
					matching = false;
			}
		}
		return commonPrefixLength;
	}
	

	/**
	 * Counts how many tokens the label spans along the first suffix (cpl 5 over "ab" and "cde" is
	 * 2 skips). It then moves every suffix that many tokens on and drops those that end at the
	 * label.
	 */
	private ArrayList getRemainingSuffixes(SuffixTreeNode node) {
		int skips = 0;
		int cpl = node.commonPrefixLength;
		Suffix suffix = (Suffix) node.suffixes.get(0);
		while (cpl > 0) {
			cpl -= suffix.firstToken.length();
			suffix = suffix.succeedingSuffix;
			skips++;
		}
		ArrayList remainingSuffixes = new ArrayList(node.suffixes.size());
		Iterator iter = node.suffixes.iterator();
		while (iter.hasNext()) {
			suffix = (Suffix) iter.next();
			for (int i = 0; i < skips; i++) 
				suffix = suffix.succeedingSuffix;
			if (suffix != null) remainingSuffixes.add(suffix);
		}
		return remainingSuffixes;
	}
	
}
