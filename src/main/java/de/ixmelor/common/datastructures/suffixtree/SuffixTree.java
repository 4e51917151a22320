package de.ixmelor.common.datastructures.suffixtree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A suffix tree implementation, consisting of an algorithm for 
 * construction (see construction algorithm classes) and a parser 
 * for suffix generation (see suffix parser classes).
 * 	
 * Several parsers are already implemented, extracting a set of 
 * suffixes which contains the letters or words of a string 
 * (@see LetterParser, WordParser). 
 * 
 */
public class SuffixTree {
	
// FIELDS:

	/**
	 * A suffix parser. 
	 */
	private SuffixParser parser;
	
	/**
	 * The tree building algorithm used
	 */
	private ConstructionAlgorithm algorithm;
	
	/**
	 * The root of the tree.
	 * 
	 * @see SuffixTreeNode
	 */
	private SuffixTreeNode root;
	
	/**
	 * The boolean value which indicates, whether the tree was 
	 * already initialised by a string insertion. 
	 */
	private boolean isInitialised;
	
	/**
	 * Strings which have already been inserted.
	 */
	private HashSet insertedStrings;
	
// PUBLIC CONSTRUCTOR:
	
	/**
	 * Creates an empty suffix tree.
	 * 
	 * @param algorithm The construction algorithm building the tree.
	 * @param parser A suffix parser, which computes the collection of 
	 * suffix references.
	 */
	public SuffixTree(ConstructionAlgorithm algorithm, SuffixParser parser) {
		// The root starts with no suffixes and prefix length 0.
		this.root = new SuffixTreeNode();
		this.isInitialised = false;
		this.insertedStrings = new HashSet();
		this.parser = parser;
		this.algorithm = algorithm;
	}
	
// PUBLIC INSTANCE METHODS:

	/**
	 * Adds a string to the suffix tree. 
	 */
	public void addString(String string) {
		// A repeated string is ignored, so each string contributes its suffixes only once.
		if (!this.insertedStrings.contains(string)) {
			this.insertedStrings.add(string);
			Collection suffixes = this.parser.getSuffixReferences(string);
			if (!this.isInitialised)
				this.algorithm.initialiseSuffixTree(this, suffixes);
			else
				this.algorithm.addSuffixes(this, suffixes);
			this.isInitialised = true;
		}
	}
	
	/**
	 * Adds a collection of strings to the suffix tree.
	 */
	public void addStrings(Collection strings) {
		Iterator iter = strings.iterator();
		// On this branch all suffixes of every string go to initialiseSuffixTree in one call, as
		// WotdAlgorithm only builds in a single pass. Duplicates within the collection are not
		// filtered here. Strings are recorded only after construction.
		if (!this.isInitialised) {
			// Assumes about 100 suffixes per string; this only sizes the list.
			ArrayList suffixes = new ArrayList(strings.size() * 100);
			while (iter.hasNext()) {
				String string = (String) iter.next();
				suffixes.addAll(this.parser.getSuffixReferences(string));
			}
			this.algorithm.initialiseSuffixTree(this, suffixes);
			this.isInitialised = true;
			this.insertedStrings.addAll(strings);
		} else {
			// Otherwise each string goes through addString, which skips duplicates.
			while (iter.hasNext()) { 
				String string = (String) iter.next();
				addString(string);
			}
		}
	}
	
	/**
	 * Whether a string was inserted into the suffix tree before. 
	 */
	public boolean contains(String string) {
		return this.insertedStrings.contains(string);
	}
		
	/**
	 * Returns the root of the tree.
	 */
	public SuffixTreeNode getRoot() {	
		return this.root;
	}
	
	/**
	 * For testing purposes.
	 */
	public void printTree() {
		printTree(this.root, 0);
	}

	/**
	 * For testing purposes.
	 */
	public void printTree(SuffixTreeNode node, int depth) {
		// Pre-order print. depth counts edges below the node first passed in.
		System.out.println("------");
		System.out.println("Depth: " + depth + "\n");
		System.out.println("Node:");
		System.out.println(node.toString());
		depth++;
		for (Iterator iter = node.children.iterator(); iter.hasNext();) {
			SuffixTreeNode child = (SuffixTreeNode) iter.next();
			printTree(child, depth);
		}
	}
	
// PUBLIC CLASS METHODS:
	
	/**
	 * Test method.
	 */
	public static void main(String[] args) {
		String string1 = "Manche Menschen haben Gesichtskreis Radius Null nennen Standpunkt";
		String string2 = "Horizont vieler Menschen Kreis Radius Null nennen Standpunkt";
		String string3 ="Gesichtspunkt geistiger Horizont Radius Null";

		ArrayList strings = new ArrayList();
		strings.add(string1);
		strings.add(string2);
		strings.add(string3);
		// Creating the WordParser runs its static initialiser, which sets the global
		// SuffixParser.ignoreSpacing to true before any string is parsed.
		SuffixTree st = new SuffixTree(new WotdAlgorithm(), new WordParser());
		st.addStrings(strings);
		
		
		System.out.println("AtomicSuffixTreeDocumentModel" 
			+ "\n" + "TextCollection:" 
			+ "\n" + "- " + string1
			+ "\n" + "- " + string2 
			+ "\n" + "- " + string3 + "\n");
		
		System.out.println();
		st.printTree();

	}
		
}
