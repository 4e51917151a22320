/*
 * Demo entry point: builds a tree over three short texts held as StringBuffers, prints the input
 * collection, then prints the depth-first dump from WotdSuffixTree.toString. Word runs recurring
 * across texts, such as Radius Null, give the tree shared branches.
 */
package de.ixmelor.common.datastructures.suffixtree.wotd;

import java.util.Vector;

public class Test {

	public static void main(String[] args) {
		StringBuffer text1 = new StringBuffer("Manche Menschen haben Gesichtskreis Radius Null " +
		"nennen Standpunkt");
		StringBuffer text2 = new StringBuffer("Horizont vieler Menschen Kreis Radius Null nennen Standpunkt");	
		StringBuffer text3 = new StringBuffer("Gesichtspunkt geistiger Horizont Radius Null");
		Vector texts = new Vector();
		texts.add(text1);
		texts.add(text2);
		texts.add(text3);
		WotdSuffixTree st = new WotdSuffixTree();
		st.setTexts(texts);
		
		System.out.println("AtomicSuffixTreeDocumentModel" +
						   "\nTextCollection:\n" +
						   	"- " + text1.toString() + "\n" +
						   	"- " + text2.toString() + "\n" +
						   	"- " + text3.toString() + "\n");
		System.out.println();
		System.out.println(st.toString());
		
	}

}
