package de.ixmelor.common.datastructures.suffixtree;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Parses a string to a collection of all its suffixes, e.g. for 
 * string = "abracadabra" every suffix from "a" to
 * "abracadabra" is returned in a list.
 * 
 * @see SuffixTree
 */
public class LetterParser extends SuffixParser {
	
// PUBLIC INSTANCE METHODS:

	public Collection getSuffixReferences(String string) {
		LinkedList suffixes = new LinkedList();
		Suffix succeedingSuffix = null;
		// Walks backwards so each suffix can link to the one starting a letter later. For "abc"
		// this gives "abc", "bc", "c" in that order. An empty string gives an empty list.
		for (int i = string.length() - 1; i > -1; i--) {
			Suffix suffix = new Suffix(string, i, succeedingSuffix);
			succeedingSuffix = suffix;
			suffixes.addFirst(suffix);
		}
		return suffixes;
	}
	
}
