package de.ixmelor.common.datastructures.suffixtree;

import java.util.Collection;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Parses each space-delimited word of a string into its letter 
 * suffixes and keeps only the suffix covering the whole word.
 * 
 * @see SuffixTree
 */
public class OneGramLetterParser extends LetterParser {
	
// PUBLIC INSTANCE METHODS:
	
	public Collection getSuffixReferences(String string) {
		StringTokenizer tokenizer = new StringTokenizer(string, " ");
		LinkedList suffixes = new LinkedList();
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			// The cast relies on LetterParser returning a LinkedList. Tokens are never empty, so
			// getFirst always finds the whole-word suffix.
			LinkedList tokenSuffixes = (LinkedList) super.getSuffixReferences(token);
			suffixes.add(tokenSuffixes.getFirst());
		}
		return suffixes;
	}
	
}
