package de.ixmelor.common.datastructures.heap;

import java.util.Random;

/**
 * Max-heap built on a min-heap of negated keys. For example, inserting 5 and 9 stores -5 and -9,
 * so the stored minimum -9 is the maximum 9.
 */
public class BinomialMaxHeap {
	private BinomialMinHeap bmh = new BinomialMinHeap();
	
	public BinomialHeapNode insert(double key){
		BinomialHeapNode node = bmh.insert(key * -1.0);
		node.minHeap = false;
		return node;
	}
	
	public BinomialHeapNode insert(double key, Object satellite){
		BinomialHeapNode node = bmh.insert(key * -1.0, satellite);
		node.minHeap = false;
		return node;
	}

	public int size() {
		return bmh.size();
	}
	
	public BinomialHeapNode deleteMax(){
		// getKey() of a max-heap node turns the stored key back
		return bmh.deleteMin();
	}
	
	public double accessMaxKey() {
		return bmh.accessMinKey() * -1.0;
	}
	
	public Object accessMaxObject() {
		return bmh.accessMinObject();
	}

	/**
	 * @param bmh1
	 * @param bmh2
	 * @return this, now holding the union of bmh1 and bmh2
	 */
	public BinomialMaxHeap union(BinomialMaxHeap bmh1,
			BinomialMaxHeap bmh2) {
		// The inner heaps of both arguments are combined, and the result replaces this heap's
		// contents.
		this.bmh = this.bmh.union(bmh1.bmh, bmh2.bmh);
		return this;
	}
		
	/**
	 * Increase the key of a node.
	 * @param x the node for which the key shall be increased
	 * @param key the new key
	 */
	public void increaseKey(BinomialHeapNode x, double key) {
		// Raising a key equals lowering its negation; 3 to 7 becomes -3 to -7.
		bmh.decreaseKey(x, key * -1.0);
	}
	
	public void delete(BinomialHeapNode x) {
		bmh.delete(x);
	}

	@Override
	public String toString(){
		return bmh.toString();
	}
	
	public static void main(String[] args){
		BinomialMaxHeap bh = new BinomialMaxHeap();
		Random random = new Random();
		int curInt;
		for (int i = 0; i < 1000; i++){
			curInt = random.nextInt(1000);
			bh.insert(curInt);
		}
		System.out.println("bh has " + bh.size() + " elements.");
		while (bh.size() > 0) {
			System.out.println(bh.size() + ": " + bh.accessMaxKey());
			bh.deleteMax();
		}
	}
}
