package de.ixmelor.common.datastructures.suffixtree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A node with a set of references to suffixes in a suffix tree. The
 * children of the node are included in a set.
 * 
 * @see SuffixTree
 */
public class SuffixTreeNode {
	
// PACKAGE CLASS VARIABLES:
	
	// shared by all nodes for building incoming edge labels
	static StringBuffer buffer = new StringBuffer(100);
	
// PACKAGE INSTANCE VARIABLES:
		
	/**
	 * The collection which contains the immediately following 
	 * children tree nodes.
	 */
	ArrayList children;
	
	/**
	 * The array list of suffixes represented by this node. Up to 
	 * the common prefix length, those suffixes share the same 
	 * tokens.
	 */
	ArrayList suffixes; 
	
	/**
	 * Whether this node forms a leaf.
	 */
	boolean leaf;
	
	/** 
	 * The length of the incoming edge label, i.e. also of the 
	 * pattern which describes the subtree of this node. 
	 * 
	 * The prefix length of a root equals 0;
	 */
	int commonPrefixLength;
	
// PACKAGE CONSTRUCTOR:
	
	SuffixTreeNode(ArrayList children, ArrayList suffixes, boolean leaf, 
		int commonPrefixLength) {
		this.children = children;
		this.suffixes = suffixes;
		this.leaf = leaf;
		this.commonPrefixLength = commonPrefixLength;
	}
	
	SuffixTreeNode(ArrayList suffixes, boolean leaf, int commonPrefixLength) {
		// since we intend to call this constructor mostly for adding many
		// singular children, the empty list is quite small
		this(new ArrayList(0), suffixes, leaf, commonPrefixLength);
	}
	
	SuffixTreeNode() {
		// since we intend to use this constructor only for the root, 
		// the list is sufficiently large
		this(new ArrayList(10), new ArrayList(10), false, 0);
	}

// PUBLIC ACCESSORS:

	public Collection getChildren() { return this.children; }

	public Collection getSuffixes() { return this.suffixes; }

	public boolean isLeaf() { return this.leaf; }
	
	public int getCommonPrefixLength() { return this.commonPrefixLength; }

	/**
	 * @return All strings causing this node. 
	 */
	public Collection getStrings() {
		// Built on every call, so suffixes added to this node later are reflected.
		HashSet strings = new HashSet();
		// suffixes can be null only through the four-argument constructor.
		if (this.suffixes != null) {
			Iterator iter = this.suffixes.iterator();
			while (iter.hasNext()) {
				Suffix suffix = (Suffix) iter.next();
				strings.add(suffix.string);
			}
		}
		return strings;
	}
	
	/**
	 * Returns the one static buffer shared by all nodes and cleared on every call. A caller must
	 * copy it (e.g. via toString) before labelling another node. Concurrent callers share the same
	 * buffer.
	 */
	public StringBuffer getIncomingEdgeLabel() {
		SuffixTreeNode.buffer.delete(0, SuffixTreeNode.buffer.length());
		// The root, with prefix length 0, gets an empty label.
		if (!this.suffixes.isEmpty() && this.commonPrefixLength > 0) {
			Suffix sufx = (Suffix) this.suffixes.get(0);
			// Appends tokens of the first suffix until their lengths sum to commonPrefixLength.
			// Spaces are not counted, e.g. length 5 with tokens "ab" and "cde" yields "ab cde"
			// when ignoreSpacing is set.
			int decrement = this.commonPrefixLength;
			while (decrement > 0) {
				String lex = sufx.firstToken;
				SuffixTreeNode.buffer.append(lex);
				decrement -= lex.length();
				sufx = sufx.succeedingSuffix;
				if (SuffixParser.ignoreSpacing && decrement > 0) 
					SuffixTreeNode.buffer.append(" "); // adds spacing
			}
		}
		return SuffixTreeNode.buffer;
	} 
	
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("IncomingEdgeLabel: " + this.getIncomingEdgeLabel() + "\n");
		s.append("NumberOfChildren:  " + this.children.size() + "\n");
		s.append("NumberOfTexts:     " + this.getStrings().size() + "\n");
		s.append("IsLeaf:            " + this.leaf + "\n");
		
		s.append("ContainedSuffixes:\n");
		if (this.suffixes != null) {
			Iterator suffixIter = this.suffixes.iterator();
		
			while(suffixIter.hasNext()) {
				Suffix suffix = (Suffix) suffixIter.next();
				s.append("- " + suffix.toString() + "\n");
			}
		}

		return s.toString();
	}
}
