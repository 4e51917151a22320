/*
 * Orders binomial heap nodes by ascending degree; merge sorts combined root lists with it before
 * union links equal degrees.
 */
package de.ixmelor.common.datastructures.heap;

import java.util.Comparator;

public class BinomialHeapNodeDegreeComparator implements Comparator{

	public static void main(String[] args) {
	
	}
	
	@Override
	public int compare(Object arg0, Object arg1) {
		// Arguments that are not nodes fail here with ClassCastException.
		BinomialHeapNode x = (BinomialHeapNode)arg0;
		BinomialHeapNode y = (BinomialHeapNode)arg1;
		
		if (x.degree < y.degree)
			return -1;
		if (x.degree > y.degree)
			return 1;
		return 0;
	}
}
