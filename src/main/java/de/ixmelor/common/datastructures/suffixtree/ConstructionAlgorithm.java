package de.ixmelor.common.datastructures.suffixtree;

import java.util.Collection;

/**
 * A construction algorithm for suffix trees, building a generalised 
 * suffix tree from a collection of suffixes.
 * 
 */
public interface ConstructionAlgorithm {

// PUBLIC METHODS:

	public abstract void initialiseSuffixTree(SuffixTree tree, Collection suffixes);

	/**
	 * May throw where a construction algorithm cannot extend an already built tree.
	 */
	public abstract void addSuffix(SuffixTree tree, Suffix suffix);
	
	public abstract void addSuffixes(SuffixTree tree, Collection suffixes);

}
