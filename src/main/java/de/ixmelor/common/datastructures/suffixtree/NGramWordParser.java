package de.ixmelor.common.datastructures.suffixtree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

/**
 * This class parses a string to a collection containing only its 
 * first word suffix, i.e. the suffix starting with the first word 
 * of the string. A space (' ') in the string is interpreted as 
 * word delimiter.
 * 
 * For example string = " word1 word2 word3" is parsed to a 
 * collection holding the suffix "word1 word2 word3". Note, that 
 * prepending spaces are ignored.
 * 
 * @see WordParser
 */
public class NGramWordParser extends WordParser {
	
// PUBLIC INSTANCE METHODS:

	public Collection getSuffixReferences(String nGram) {
		LinkedList suffixes = new LinkedList();
		// The cast relies on WordParser returning an ArrayList. A string with no words gives an
		// empty list, so get(0) throws IndexOutOfBoundsException.
		ArrayList tokenSuffixes = (ArrayList)super.getSuffixReferences(nGram);
		// Later words stay reachable through the kept suffix's successor chain.
		suffixes.add(tokenSuffixes.get(0));
		return suffixes;
	}
	
	
}
