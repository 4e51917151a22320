package de.ixmelor.common.datastructures.suffixtree;

import java.util.Collection;

/**
 * A parser of a string to a collection of suffix references. 
 * 
 * The method getSuffixReferences has to be implemented in all 
 * subclasses.
 * 
 * @see SuffixTree
 */
public abstract class SuffixParser {
	
// PUBLIC CLASS VARIABLES:
	
	public static boolean ignoreSpacing = false;
	
// PUBLIC ABSTRACT INSTANCE METHODS:

	/**
	 * Parses a string to a collection of references of suffixes. 
	 */
	public abstract Collection getSuffixReferences(String string);
	
}
