/*
 * A tree node that holds the suffixes routed through it and its child nodes. Its edge label is not
 * stored but read from the first suffix's text, taking commonPrefixLength characters from that
 * suffix's start index. ConstructionAlgorithm sets that length to one word's length for each child
 * it creates, while the root keeps 0 and so has an empty label and no edge words. getTexts
 * collects the distinct texts behind the suffixes, which at the root covers every added text.
 */
package de.ixmelor.common.datastructures.suffixtree.atomic;

import de.ixmelor.common.datastructures.suffixtree.common.Suffix;
import de.ixmelor.common.datastructures.suffixtree.common.SuffixParser;
import de.ixmelor.common.datastructures.suffixtree.common.SuffixTreeNode;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Implementation of a node of an AtomicSuffixTree that contains multiple 
 * StringBuffers,i.e. texts.
 */
public class Node implements SuffixTreeNode {

	private Vector suffixes;

	private Vector children;
	
	// This is greater than zero if all suffixes of this node share a
	// common prefix of that length
	private int commonPrefixLength;

	public Node() {
		this.suffixes = new Vector();
		this.children = new Vector();
		this.commonPrefixLength = 0;
	}

	public void addSuffix(Suffix suffix) {
		this.suffixes.add(suffix);
	}

	public void addChild(Node newNode) {
		this.children.add(newNode);
	}

	public void setCommonPrefixLength(int commonPrefixLength) {
		this.commonPrefixLength = commonPrefixLength;
	}
	
	public Vector getChildren() {
		return this.children;
	}
	
	public int getCommonPrefixLength() {
		return this.commonPrefixLength;
	}
	
	public Vector getSuffixes() {
		return this.suffixes;
	}

	public boolean isLeaf() {		
		if (getChildren().size() == 0) return true;
		else return false;
	}
	
	public String getIncomingEdgeLabel() {
		if (this.suffixes != null) 
			return SuffixParser.getCommonPrefix(this.suffixes, 
					this.commonPrefixLength);
		
		else return "";
	}

	/**
	 * Counts words, not characters: getCommonPrefixWords takes the first word of the first suffix,
	 * subtracts its length plus one separating space, and follows succeeding suffixes while
	 * characters remain, so a length of 6 for "Radius" yields one word.
	 */
	public int getIncomingEdgeLabelLength() {
		if (this.suffixes != null) 
			return SuffixParser.getCommonPrefixWords(
					this.suffixes, this.commonPrefixLength).size();		
		else return 0;
	}

	public LinkedList getIncomingEdgeWords(Vector vocabulary) {
		if (this.suffixes != null) {
			LinkedList words = SuffixParser.getCommonPrefixWords(this.suffixes, 
					this.commonPrefixLength);
			LinkedList vocWords = new LinkedList();
			Iterator wordIter = words.iterator();
			while (wordIter.hasNext()) {
				Object word = wordIter.next();
				// Every word must be present in the vocabulary, because indexOf returns -1
				// otherwise and get(-1) throws; the instance stored in the vocabulary is returned
				// instead of the freshly cut string.
				Object vocWord = vocabulary.get(vocabulary.indexOf(word));
				vocWords.add(vocWord);
			}
			words.clear();
			return vocWords;
		}
		else return new LinkedList();
	}

	
	public Vector getTexts() {
		Vector texts = new Vector();		
		if (this.suffixes != null) {
			Iterator suffixIter = this.suffixes.iterator();
			while (suffixIter.hasNext()) {
				Suffix suffix = (Suffix) suffixIter.next();
				// Vector.contains relies on equals, which StringBuffer does not override, so texts
				// are told apart by identity and kept in first-seen order.
				if (texts.contains(suffix.getText()) == false) 
				texts.add(suffix.getText());		
			}
			return texts;
		}			
		else return texts;
	}
	
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("IncomingEdgeLabel: " + getIncomingEdgeLabel() + "\n" + 
			"NumberOfChildren:  " + getChildren().size() + "\n" +
			"NumberOfTexts:     " + getTexts().size() + "\n" +
			"IsLeaf:            " + isLeaf() + "\n" +
			"ContainedSuffixes:\n");
		Vector suffixes = this.getSuffixes();		
		if (suffixes != null) {
			Iterator suffixIter = suffixes.iterator();
			while (suffixIter.hasNext()) {
				Suffix suffix = (Suffix) suffixIter.next();
				s.append("- " + suffix.toString() + "\n");
			}
		}	
		return s.toString();		
	}	
}
