package de.ixmelor.common.datastructures.heap;

import de.ixmelor.common.datastructures.NodeReference;

import java.util.Arrays;
import java.util.Random;
import java.util.Stack;

/**
 * The root list is linked by sibling in ascending degree, and every tree keeps the smallest key at
 * its root. The count is tracked separately.
 */
public class BinomialMinHeap {

	BinomialHeapNode head = null;
	int elementCount = 0;

	private BinomialHeapNode accessMin() {
		BinomialHeapNode y = null;

		BinomialHeapNode x = head;
		double min = Double.POSITIVE_INFINITY;

		while (x != null) {
			if (x.key < min) {
				min = x.key;
				y = x;
			}
			x = x.sibling;
		}
		return y;
	}

	public double accessMinKey() {
		if (accessMin() != null) {
			return accessMin().key;
		} else {
			throw new RuntimeException("the heap is empty.");
		}
	}

	public Object accessMinObject() {
		if (accessMin() != null) {
			return accessMin().getObject();
		} else {
			throw new RuntimeException("the heap is empty.");
		}
	}

	/**
	 * @param y
	 *            the one to link into z
	 * @param z
	 *            the one who shall get the new child y
	 */
	private void link(BinomialHeapNode y, BinomialHeapNode z) {
		// y becomes z's first child, which raises z's degree by one. Both trees must have equal
		// degree.
		y.p = z;
		y.sibling = z.child;
		z.child = y;
		z.degree++;
	}

	/**
	 * @param h1
	 * @param h2
	 * @return a new heap h that is the union of h1 and h2
	 */
	public BinomialMinHeap union(BinomialMinHeap h1, BinomialMinHeap h2) {
		// The nodes of h1 and h2 are relinked into the result, so their root lists are rewired.
		BinomialMinHeap h = new BinomialMinHeap();
		h.head = merge(h1, h2);
		h.elementCount = h1.elementCount + h2.elementCount;
		if (h.head == null) {
			return h;
		}
		BinomialHeapNode prevX = null;
		BinomialHeapNode x = h.head;
		BinomialHeapNode nextX = x.sibling;
		while (nextX != null) {
			// Advance when the degrees differ, or when three roots in a row share a degree. The
			// later two are combined first to keep the list ordered.
			if ((x.degree != nextX.degree)
					|| ((nextX.sibling != null) && (nextX.sibling.degree == x.degree))) {
				prevX = x;
				x = nextX;
			} else {
				// The smaller key stays the root so heap order holds; on a tie, x stays the root.
				if (x.key <= nextX.key) {
					x.sibling = nextX.sibling;
					link(nextX, x);
				} else {
					if (prevX == null) {
						h.head = nextX;
					} else {
						prevX.sibling = nextX;
					}
					link(x, nextX);
					x = nextX;
				}
			}
			nextX = x.sibling;
		}
		return h;
	}

	/**
	 * merges the root-lists of the two heaps and returns the sorted list (by
	 * degree) of BinomialHeapNodes
	 * 
	 * @param h1
	 * @param h2
	 * @return the first node of the merged root list, or null if both are empty
	 */
	@SuppressWarnings("unchecked")
	private BinomialHeapNode merge(BinomialMinHeap h1, BinomialMinHeap h2) {
		int h1Count = 0;
		int h2Count = 0;
		BinomialHeapNode x;

		for (x = h1.head; x != null; x = x.sibling) {
			h1Count += 1;
		}
		for (x = h2.head; x != null; x = x.sibling) {
			h2Count += 1;
		}
		if ((h1Count + h2Count) == 0) {
			return null;
		}
		BinomialHeapNode heads[] = new BinomialHeapNode[h1Count + h2Count];
		x = h1.head;
		for (int i = 0; i < h1Count; i++) {
			heads[i] = x;
			x = x.sibling;
		}
		x = h2.head;
		for (int i = 0; i < h2Count; i++) {
			heads[h1Count + i] = x;
			x = x.sibling;
		}
		// Object sorting is stable, so roots of equal degree keep h1 before h2.
		Arrays.sort(heads, new BinomialHeapNodeDegreeComparator());
		for (int i = 0; i < h1Count + h2Count - 1; i++) {
			heads[i].sibling = heads[i + 1];
		}
		heads[h1Count + h2Count - 1].sibling = null;
		return heads[0];
	}

	public BinomialHeapNode insert(double key, Object element) {
		BinomialHeapNode x = new BinomialHeapNode();
		x.key = key;
		BinomialMinHeap h2 = new BinomialMinHeap();
		x.p = null;
		x.child = null;
		x.sibling = null;
		x.degree = 0;
		x.setObject(element);
		// Elements that are NodeReferences receive their own heap node.
		if (element instanceof NodeReference) {
			NodeReference casted = (NodeReference)element;
			casted.setNode(x);
		}
		x.minHeap = true;
		h2.head = x;
		// union builds a new heap; copy its state back into this one
		BinomialMinHeap heap = this.union(this, h2);
		this.elementCount = heap.elementCount;
		this.head = heap.head;
		this.elementCount++;
		return x;
	}

	public BinomialHeapNode insert(double value) {
		return insert(value, null);
	}

	public BinomialHeapNode deleteMin() {
		double min = Double.POSITIVE_INFINITY;
		BinomialHeapNode x = null;
		BinomialHeapNode prevY = null;
		BinomialHeapNode prevX = null;
		BinomialHeapNode y = head;

		// searching the "minimal root" x and its predecessor prevX in the root list
		while (y != null) {
			// The comparison is strict, so among equal minimal roots the first one wins.
			if (y.key < min) {
				min = y.key;
				x = y;
				prevX = prevY;
			}

			prevY = y;
			y = y.sibling;
		}
		if (x == null) {
			throw new RuntimeException("no element in the heap.");
		}
		// now x points to the root with the smallest value
		// ### now we have to delete x from the root list of the BinomialMinHeap
		// h ###
		if (prevX != null) { // x is not the first element in the heap
			prevX.sibling = x.sibling;
		} else { // x is the first element in the heap
			head = x.sibling;
		}
		// ### ###
		

		BinomialMinHeap h2 = new BinomialMinHeap();
		// reverse the child list of x to form the root list of h2
		Stack<BinomialHeapNode> stack = new Stack<BinomialHeapNode>();
		y = x.child;
		while (y != null){
			stack.push(y);
			y = y.sibling;
		}
		y = null;
		prevY = null;
		while (!(stack.isEmpty())){
			y = stack.pop();
			y.p = null;
			if (prevY != null){
				prevY.sibling = y;
			} else {
				h2.head = y;
			}
			prevY = y;
		}
		if (y != null){
			y.sibling = null;
		}
		BinomialMinHeap heap = union(this, h2);
		this.head = heap.head;
		this.elementCount--;
		return x;
	}

	/**
	 * Decrease the key of a node.
	 * 
	 * @param x
	 *            the node for which the key shall be decreased
	 * @param k
	 *            the new key
	 */
	public void decreaseKey(BinomialHeapNode x, double k) {
		// An equal key is allowed; a larger one is rejected.
		if (k > x.key) {
			throw new RuntimeException("new key is greater than the current key: " + k + " > " + x.key);
		}
		x.key = k;
		BinomialHeapNode y = x;
		BinomialHeapNode z = y.p;
		// Nodes stay in place while keys and objects swap upward, so x may hold a different
		// element afterwards.
		while (z != null && y.key < z.key) {
			double tmp = y.key;
			y.key = z.key;
			z.key = tmp;
			Object oTmp = y.getObject();
			y.setObject(z.getObject());
			z.setObject(oTmp);
			y = z;
			z = y.p;
		}
	}
	
	public void delete(BinomialHeapNode x){
		// Negative infinity moves x's element up to a root, and deleteMin then removes that root.
		this.decreaseKey(x, Double.NEGATIVE_INFINITY);
		this.deleteMin();
	}

	public int size() {
		return elementCount;
	}

	/**
	 * Prints the node, then its children, then its siblings; recursion depth grows with list
	 * length.
	 */
	public String toString(BinomialHeapNode node) {
		String s = new String();
		s += node.toString();
		if (node.child != null) {
			s += " " + toString(node.child);
		}
		if (node.sibling != null) {
			s += " " + toString(node.sibling);
		}
		return s;
	}
	
	@Override
	public String toString(){
		return toString(head);
	}

	public static void main(String[] args) {
		BinomialMinHeap bh = new BinomialMinHeap();
		Random random = new Random();
		int curInt;
		BinomialHeapNode toDelete = null;
		BinomialHeapNode x = null;
		for (int i = 0; i < 1000; i++) {
			curInt = random.nextInt(1000);
			
			x = bh.insert((double)curInt);
		}
		toDelete = x;
		bh.decreaseKey(toDelete, -1.0);
		System.out.println("bh has " + bh.size() + " elements.");
		while (bh.size() > 0) {
			System.out.println(bh.size() + ": " + bh.accessMinKey());
			bh.deleteMin();
		}
		x = bh.insert(2);
		bh.insert(3);
		bh.insert(4);
		bh.delete(x);
		bh.insert(5);
		bh.insert(1);
		System.out.println("min:" + bh.accessMinKey());
	}
}
