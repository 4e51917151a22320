package de.ixmelor.common.datastructures.heap;

import de.ixmelor.common.datastructures.ObjectReference;

public class BinomialHeapNode extends ObjectReference{
	
	BinomialHeapNode p;
	
	/**
	 * key field has the format double instead of int. It is possible to use
	 * negative keys too; Double.NEGATIVE_INFINITY is the smallest possible key.
	 */
	double key;
	
	int degree;
	
	BinomialHeapNode child;
	
	BinomialHeapNode sibling;
	
	boolean minHeap;
	
	/**
	 * Get the key.
	 * @return the key
	 */
	public double getKey() {
		if (minHeap)
			return key;
		// Max-heap nodes store the key negated, so the sign is flipped back.
		return key * -1.0;
	}

	@Override
	public String toString(){
		return "key:" + key +" Object:" + getObject();
	}
}
