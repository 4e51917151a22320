package de.ixmelor.common.datastructures.suffixtree.common;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * This class provides a basic functionalities for parsing and splitting a text
 * into references to its suffixes. The text can be given either as a 
 * StringBuffer or a collection of StringBuffers.
 */
public class SuffixParser {
	
	/**
	 * @param texts		a collection of StringBuffer representing the texts to 
	 * 					be divided into suffixes
	 * @return 			a Vector of references to all suffixes that are on the 
	 * 					collection of texts.
	 */
	public static Vector getSuffixReferences(Collection texts) {
		// Chains never cross texts; each text's last suffix has no successor.
		Vector suffixes = new Vector();
		Iterator textIter = texts.iterator();
		StringBuffer text;
		while (textIter.hasNext()) {
			text = (StringBuffer) textIter.next();
			suffixes.addAll(getSuffixReferences(text));
		}
		return suffixes;
	}

	/**
	 * @param text		text given as a StringBuffer.
	 * @return 			a Vector of references to all suffixes of the given 
	 * 					text. </br>
	 * 					Suffix[0] represents a text,					
	 * 					Suffix[1] represents the index of the suffix in the 
	 * 					given Suffix[0], 
	 * 					Suffix[2] contains a reference to the succeeding suffix.
	 */
	public static Vector getSuffixReferences(StringBuffer text) {
		// Each suffix links to the one starting at the next word, so following successors reads
		// the text word by word.
		Vector suffixes = new Vector();		
		LinkedList suffixIndices = getSuffixIndices(text);
		Suffix suffix;
		Suffix lastSuffix = null;
		Iterator suffixIter = suffixIndices.iterator();
		while (suffixIter.hasNext()) {
			suffix = new Suffix(3);
			suffix.setText(text);
			suffix.setIndex(((Integer)suffixIter.next()).intValue());
			suffixes.add(suffix);
			if (lastSuffix != null) lastSuffix.setSucceedingSuffix(suffix);
			lastSuffix = suffix;
		}
		return suffixes;		
	}

	/**
	 * Returns a list of indices of all suffixes of the given text.
	 * 
	 * @param text	StringBuffer representing the text to be divided into
	 * 				suffixes
	 * @return		LinkedList of the start indices of all suffixes of the
	 * 				given text.
	 */
	private static LinkedList getSuffixIndices(StringBuffer text) {
		// Records each non-space character that follows a space or the text start. For "ab  cd"
		// this gives [0, 4]. Only ' ' separates words; tabs and newlines count as word characters.
		LinkedList suffixIndices = new LinkedList();		
		boolean lastLetterWasSpace = true;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == ' ') lastLetterWasSpace = true;
			else {
				if (lastLetterWasSpace) suffixIndices.addLast(new Integer(i));
				lastLetterWasSpace = false;
			}						
		}
		return suffixIndices;		
	}

	/**
	 * Assumed:
	 * - no empty String should be contained in the text,
	 * - suffixes start only right after a space char
	 * - possible errors in the written text (spelling, writing style, etc.) are 
	 *   ignored 
	 */
	public static String getFirstWord(Suffix currSuffix) {
		// text, indexes and next suffix/text of current and succeeding suffix
		StringBuffer text = currSuffix.getText();
		Suffix succSuffix = currSuffix.getSucceedingSuffix();
		int currSuffixIndex = currSuffix.getIndex();
		// -1 stands for "no successor", so the word then runs to the end of the text.
		int succSuffixIndex = ((succSuffix != null) ? succSuffix.getIndex() : -1);
		String word = null;		
		// if currenSuffix represents the last suffix 
		if (succSuffixIndex == -1)
			word = text.substring(currSuffixIndex);
		// else extract the first word up to the space that ends it; further spaces before
		// succSuffixIndex are not part of it
		else 
			word = text.substring(currSuffixIndex, text.indexOf(" ", currSuffixIndex));
		return word;
	}

	public static String getCommonPrefix(Vector suffixes, 
			int commonPrefixLength) {
		String commonPrefix = "";
		// Returns the empty string for no suffixes, a non-positive length, or a range running past
		// the end of the text.
		if (suffixes.isEmpty() == false && commonPrefixLength > 0) {
			Suffix suffix = (Suffix) suffixes.firstElement();
			StringBuffer text = suffix.getText();
			int suffixIndex = suffix.getIndex();			
			if (suffixIndex + commonPrefixLength <= text.length())
				commonPrefix = text.substring(suffixIndex, 
					suffixIndex + commonPrefixLength);
		}
		return commonPrefix;
	}
	
	/**
	 * Each word consumes its length plus one separator. For "Radius Null" with length 11: 11-7=4,
	 * then 4-5=-1, so two words. The length must not reach past the last word, or the successor
	 * becomes null.
	 */
	public static LinkedList getCommonPrefixWords(
			Vector suffixes, int commonPrefixLength) {
		LinkedList words = new LinkedList();
		if (suffixes.isEmpty() == false && commonPrefixLength > 0) {
			Suffix suffix = (Suffix) suffixes.firstElement();
			String word;
			while (commonPrefixLength > 0) {
				word = getFirstWord(suffix);
				words.add(word);
				// +1 because of the the whitespace char that is seperating the 
				// words:
				commonPrefixLength -= word.length() + 1;
				// reassinging suffix:
				suffix = suffix.getSucceedingSuffix();
			}
		}
		return words;
	}
	
}
