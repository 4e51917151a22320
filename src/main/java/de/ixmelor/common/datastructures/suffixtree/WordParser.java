package de.ixmelor.common.datastructures.suffixtree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Parser, which transforms a string into a collection of its word 
 * suffixes. So, every word in the string is regarded as a separate
 * letter. 
 */
public class WordParser extends SuffixParser {

// CLASS INITIALISATION:
	
	static {
		// Loading this class turns ignoreSpacing on for every parser and Suffix in the program,
		// LetterParser included.
		SuffixParser.ignoreSpacing = true;
	}

// PUBLIC INSTANCE METHODS:
	
	public Collection getSuffixReferences(String text) {
		LinkedList suffixIndices = getSuffixIndices(text);
		ArrayList suffixes = new ArrayList(suffixIndices.size());
		Suffix lastSuffix = null;
		for (Iterator suffixIter = suffixIndices.iterator(); suffixIter.hasNext();) {
			// Created without a successor, so its first token is the whole remainder until the
			// next suffix is linked. The last suffix keeps it that way.
			Suffix suffix = new Suffix(text, ((Integer)suffixIter.next()).intValue());
			suffixes.add(suffix);
			if (lastSuffix != null)
				lastSuffix.setSucceedingSuffix(suffix);
			lastSuffix = suffix;
		}
		return suffixes;
	}

// PRIVATE METHODS:
	
	private LinkedList getSuffixIndices(String text) {
		LinkedList suffixIndices = new LinkedList();
		// Starts true so a word at index 0 is recorded. Runs of spaces produce no empty words,
		// e.g. " a  bc" gives [1, 4].
		boolean lastLetterWasSpace = true;
		for (int i = 0; i < text.length(); i++) 
			if (text.charAt(i) == ' ')
				lastLetterWasSpace = true;
			else {
				if (lastLetterWasSpace)
					suffixIndices.addLast(new Integer(i));
				lastLetterWasSpace = false;
			} 
		return suffixIndices;
	}
	
}
