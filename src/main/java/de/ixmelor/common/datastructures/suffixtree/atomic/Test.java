/*
 * Feeds three short texts of single-space-separated words, each containing "Radius Null", into one
 * AtomicSuffixTree and prints the texts followed by the tree dump.
 */
package de.ixmelor.common.datastructures.suffixtree.atomic;

/**
 * This class serves to test other classes on the documents model package.
 */
public class Test {

	public static void main(String[] args) {
		StringBuffer text1 = new StringBuffer(
				"Manche Menschen haben Gesichtskreis Radius Null nennen " + 
				"Standpunkt");
		StringBuffer text2 = new StringBuffer("Horizont vieler Menschen " + 
				"Kreis Radius Null nennen Standpunkt");
		StringBuffer text3 = new StringBuffer("Gesichtspunkt geistiger " + 
				"Horizont Radius Null");
		
		// Since all three texts contain "Radius Null", the root's "Radius" child ends up holding
		// three suffixes, and so does its "Null" child.
		AtomicSuffixTree st = new AtomicSuffixTree();		
		st.addText(text1);
		st.addText(text2);
		st.addText(text3);		
		
		// Output:
		System.out.println("AtomicSuffixTreeDocumentModel" +
				"\nTextCollection:" +
				"\n- " + text1.toString() +
				"\n- " + text2.toString() +
				"\n- " + text3.toString() + "\n");
		System.out.println();
		System.out.println(st.toString());

	}

}
