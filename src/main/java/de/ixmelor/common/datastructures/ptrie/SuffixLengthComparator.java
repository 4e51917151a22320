/*
 * Orders trie nodes by key length, longest first, so statistics can take consecutive length gaps
 * as non-negative.
 */
package de.ixmelor.common.datastructures.ptrie;

import java.util.Comparator;

public class SuffixLengthComparator implements Comparator {
	@Override
	public int compare(Object arg0, Object arg1) {
		PatTreeAux.Node node1 = (PatTreeAux.Node) arg0;
		PatTreeAux.Node node2 = (PatTreeAux.Node) arg1;
		if (node1.symbol.key.length() < node2.symbol.key.length()) return 1;
		else if (node1.symbol.key.length() > node2.symbol.key.length()) return -1;
		else return 0;
	} 
}
