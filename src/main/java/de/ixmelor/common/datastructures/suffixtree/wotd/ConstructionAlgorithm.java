/*
 * Builds a word-level suffix tree over a collection of texts, top-down. The root receives every
 * suffix reference, and wotd splits a suffix set into groups by first word. Each group becomes a
 * child whose shared prefix is measured by getLongestCommonPrefix before the suffixes following it
 * are split again recursively. The vocabulary field is shared by all these calls and keeps growing
 * across calls to initialiseSuffixTree on the same instance.
 */
package de.ixmelor.common.datastructures.suffixtree.wotd;

import de.ixmelor.common.datastructures.suffixtree.common.Suffix;
import de.ixmelor.common.datastructures.suffixtree.common.SuffixParser;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class ConstructionAlgorithm {

	/**
	 * Words in first-seen order; a word's position here is its group key in getWordGroups.
	 */
	private Vector vocabulary = new Vector();
	private Collection texts;
	
	
	public Node initialiseSuffixTree(Collection texts){
		this.texts = texts;
		
		Vector suffixes = SuffixParser.getSuffixReferences(texts);
		Node root = new Node();
		root.setSuffixes(suffixes);
		this.wotd(suffixes, root);
		
		return root;
	}
	
	
	/*
	 * Write-only top-down construction: groups the suffixes by their first word
	 * and expands every group recursively below the given node.
	 */
	private void wotd(Vector suffixes, Node node){
		Hashtable wordGroups = getWordGroups(suffixes);
		// Hashtable key order is unspecified, so children are not added in vocabulary order.
		Iterator groupIter = wordGroups.keySet().iterator();
		while(groupIter.hasNext()){
			Vector wordGroup = (Vector)wordGroups.get(groupIter.next());
			Node newNode = new Node();	
			newNode.setSuffixes(wordGroup);
			// A single suffix needs no splitting: its edge runs to the end of its text, text
			// length minus the suffix's index.
			if(wordGroup.size() == 1){
				Suffix suffix = (Suffix)wordGroup.firstElement();
				newNode.setCommonPrefixLength(suffix.getText().length()-suffix.getIndex());
				newNode.setLeaf(true);
			}
			else if(wordGroup.size() > 1){
				Vector remainingSuffixes = new Vector();
				// Fills remainingSuffixes with the suffixes that follow the shared prefix; an
				// empty result means every suffix ended inside it.
				int prefixIndex = getLongestCommonPrefix(wordGroup, remainingSuffixes);
				newNode.setCommonPrefixLength(prefixIndex);
				if(remainingSuffixes.size() > 0){
					this.wotd(remainingSuffixes, newNode);
				}
				else{
					newNode.setLeaf(true);
				}
			}
			node.addChild(newNode);
		}	
	}


	private Hashtable getWordGroups(Vector suffixes) {
		Hashtable wordGroups = new Hashtable();
		Iterator suffixIter = suffixes.iterator();
		while(suffixIter.hasNext()){
			Suffix suffix = (Suffix)suffixIter.next();
			String word = SuffixParser.getFirstWord(suffix);
			int wordIndex;
			if(vocabulary.contains(word)){
				wordIndex = vocabulary.indexOf(word);
			}
			else{
				vocabulary.add(word);
				// After add the word is last, so this is size minus one; e.g. an empty vocabulary
				// fed Radius, Null, Radius gives keys 0, 1, 0 and groups {0: two suffixes, 1:
				// one}.
				wordIndex = vocabulary.lastIndexOf(word);
			}
			Integer wordKey = new Integer(wordIndex);
			if(wordGroups.containsKey(wordKey)){
				Vector wordGroup = (Vector)wordGroups.get(wordKey);
				wordGroup.add(suffix);
			}
			else{
				Vector wordGroup = new Vector();
				wordGroup.add(suffix);
				wordGroups.put(wordKey, wordGroup);
			}
		}
		return wordGroups;
	}


	/*
	 * Computes the length of the prefix shared by all given suffixes and
	 * adds the suffixes following that prefix to remainingSuffixes.
	 */
	private int getLongestCommonPrefix(Vector suffixes, Vector remainingSuffixes) {
		int commonPrefixLength = 0;
		Vector validRemainingSuffixes = suffixes;
		boolean matching = true;
		while(matching){
			// Needs a non-empty set; wotd only passes groups of two or more suffixes sharing a
			// first word, so the first round always matches.
			String compareWord = SuffixParser.getFirstWord((Suffix)validRemainingSuffixes.firstElement());
			Vector nextRemainingSuffixes = new Vector();
			Iterator suffixIter = validRemainingSuffixes.iterator();
			while(suffixIter.hasNext()){
				Suffix suffix = (Suffix)suffixIter.next();
				String word = SuffixParser.getFirstWord(suffix);
				if(word.equals(compareWord)){
					if(suffix.getSucceedingSuffix() != null){
						nextRemainingSuffixes.add(suffix.getSucceedingSuffix());
					}
				}
				else{
					// On a differing word this level is not consumed, so the suffixes starting at
					// the differing word become the remaining ones.
					matching = false;
					break;
				}
			}
			if(matching){
				// Counts the word plus one separator. E.g. group "Radius Null nennen", "Radius
				// Null": round one adds 7 and keeps both successors; round two adds 5 but only one
				// successor remains, so 1 is taken back for the missing trailing separator, giving
				// 11 with "nennen" left over.
				commonPrefixLength += compareWord.length()+1;
				validRemainingSuffixes = nextRemainingSuffixes;
				if(validRemainingSuffixes.size() != suffixes.size()){
					commonPrefixLength --;
					matching = false;
					
				}
			}
		}
		remainingSuffixes.addAll(validRemainingSuffixes);
		return commonPrefixLength;
	}


	public Vector getVocabulary() {
		return vocabulary;
	}

}
