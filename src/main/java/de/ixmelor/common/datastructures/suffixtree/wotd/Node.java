/*
 * Holds one node of the word-level suffix tree: the suffix references passing through it, its
 * children in the order ConstructionAlgorithm adds them, a leaf flag and the length of its
 * incoming edge. The edge label and its words are not stored but rebuilt on each call by
 * SuffixParser from the suffixes and that length. A node whose suffixes were never set answers
 * with an empty label, zero length and no texts.
 */
package de.ixmelor.common.datastructures.suffixtree.wotd;

import de.ixmelor.common.datastructures.suffixtree.common.Suffix;
import de.ixmelor.common.datastructures.suffixtree.common.SuffixParser;
import de.ixmelor.common.datastructures.suffixtree.common.SuffixTreeNode;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class Node implements SuffixTreeNode{

	/**
	 * Null until setSuffixes; the getters below treat null as an empty node, but getSuffixIterator
	 * needs it set.
	 */
	private Vector suffixes = null;
	private Vector children = new Vector();
	private int commonPrefixLength = 0;
	private boolean isLeaf = false;

	
	public void setSuffixes(Vector suffixes){
		this.suffixes = suffixes;
	}
	
	public void addChild(Node newNode){
		this.children.add(newNode);
	}
	
	public void setCommonPrefixLength(int commonPrefixLength){
		this.commonPrefixLength = commonPrefixLength;
	}
	
	public Vector getChildren(){
		return this.children;
	}
	
	public int getCommonPrefixLength(){
		return this.commonPrefixLength;
	}
	
	public Vector getSuffixes(){
		return this.suffixes;
	}

	/**
	 * @return Returns an iterator over the suffixes.
	 */
	public Iterator getSuffixIterator() {
		return this.suffixes.iterator();
	}
	
	/**
	 * @return Returns the isLeaf.
	 */
	public boolean isLeaf() {
		return isLeaf;
	}
	/**
	 * @param isLeaf The isLeaf to set.
	 */
	public void setLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}
	
	
	public String getIncomingEdgeLabel(){
		if(this.suffixes != null){
			return SuffixParser.getCommonPrefix(this.suffixes, this.commonPrefixLength);
		}
		else{
			return "";
		}
	}
	
	public int getIncomingEdgeLabelLength(){
		if(this.suffixes != null){
			return SuffixParser.getCommonPrefixWords(this.suffixes, this.commonPrefixLength).size();
		}
		else{
			return 0;
		}
	}

	public LinkedList getIncomingEdgeWords(Vector vocabulary){
		if(this.suffixes != null){	
			LinkedList words = SuffixParser.getCommonPrefixWords(this.suffixes, this.commonPrefixLength);
			LinkedList vocWords = new LinkedList();
			Iterator wordIter = words.iterator();
			while(wordIter.hasNext()){
				Object word = wordIter.next();
				// Swaps each parsed word for the equal element stored in the vocabulary; every
				// word must be present there, since indexOf returns -1 otherwise and get then
				// throws.
				Object vocWord = vocabulary.get(vocabulary.indexOf(word));
				vocWords.add(vocWord);
			}
			words.clear();
			return vocWords;
		}
		else{
			return new LinkedList();
		}
	}
	
	public Vector getTexts(){
		Vector texts = new Vector();
		if(this.suffixes != null){
			Iterator suffixIter = this.suffixes.iterator();
			while(suffixIter.hasNext()){
				Suffix suffix = (Suffix)suffixIter.next();
				// Keeps each text once, compared with equals, in order of first appearance.
				if(!texts.contains(suffix.getText())){
					texts.add(suffix.getText());
				}
			}
			return texts;
		}
		else{
			return texts;
		}
	}
	
	public int getTextsSize(){
		if(this.suffixes == null){
			return 0;
		}
		else{
			// Counts suffixes, not distinct texts, so a text contributing two suffixes here counts
			// twice; getTexts().size() gives the distinct count.
			return this.suffixes.size();
		}
	}

	public String toString(){
		StringBuffer s = new StringBuffer();
		s.append(     "IncomingEdgeLabel: " + getIncomingEdgeLabel() + "\n"+
					  "NumberOfChildren:  " + getChildren().size() + "\n" + 
					  "NumberOfTexts:     " + getTexts().size() + "\n" + 
					  "IsLeaf:            " + isLeaf() + "\n" +	
					  "ContainedSuffixes:" + "\n");
		Vector suffixes = getSuffixes();
		
		if(suffixes != null){
			Iterator suffixIter = suffixes.iterator();
			while(suffixIter.hasNext()){
				Suffix suffix = (Suffix)suffixIter.next();
				s.append("- " + suffix.toString() + "\n");
			}
		}
		
		return s.toString();
	}
}
