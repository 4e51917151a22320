package de.ixmelor.common.datastructures.heap;

/**
 * Unbalanced binary search tree keyed by double. Equal keys go to the right subtree, and the node
 * with the largest key is cached in max.
 */
public class BinaryTree {
	
	private BinaryTreeNode root = null;
	private int elementCount = 0;
	/**
	 * Null exactly when the tree is empty; insert and delete keep it up to date.
	 */
	private BinaryTreeNode max;
	
	/**
	 * x must be non-null. An empty tree passed through minimum() therefore throws.
	 */
	public BinaryTreeNode minimum(BinaryTreeNode x){
		while(x.left != null){
			x = x.left;
		}
		return x;
	}
	
	public BinaryTreeNode minimum(){
		return minimum(root);
	}

	public BinaryTreeNode maximum(BinaryTreeNode x){
		while(x.right != null){
			x = x.right;
		}
		return x;
	}
	
	public BinaryTreeNode maximum(){
		return max;
	}
	
	public BinaryTreeNode search(double key){
		BinaryTreeNode x = root;
		while(x != null && key != x.key){
			if(key < x.key){
				x = x.left;
			} else {
				x = x.right;
			}
		}
		return x;
	}
	
	/**
	 * Placement reads z.key, so the node's key must already be set; the key argument is not used
	 * for it.
	 */
	public BinaryTreeNode insert(double key, BinaryTreeNode z){
		BinaryTreeNode y = null;
		BinaryTreeNode x = root;
		
		while (x != null){
			y = x;
			// Ties go right, so a duplicate ends up after the existing equal keys in order.
			if(z.key < x.key){
				x = x.left;
			} else {
				x = x.right;
			}
		}
		z.p = y;
		if (y == null){
			root = z; // empty tree: z becomes the root
		} else {
			if (z.key < y.key){
				y.left = z;
			} else {
				y.right = z;
			}
		}
		
		// update the max variable ###########################
		if (max != null){
			// The comparison is strict, so an equal key leaves the earlier max node cached.
			if (z.key > max.key)
				max = z; // z is the new maximum
		} else {
			max = z; // z is the root element
		}
		// update the max variable end #######################
		
		elementCount++;
		return z;
	}
	
	public BinaryTreeNode insert(double key, Object o){
		BinaryTreeNode z = new BinaryTreeNode();
		z.setObject(o);
		z.key = key;
		return insert(key, z);
	}
	
	/**
	 * Returns the next node in key order, or null when x holds the largest key.
	 */
	public BinaryTreeNode successor(BinaryTreeNode x){
		if(x.right != null){
			return minimum(x.right);
		}
		BinaryTreeNode y = x.p;
		// Climb while x is a right child. The first ancestor reached from its left side is the
		// successor.
		while(y != null && x == y.right){
			x = y;
			y = y.p;
		}
		return y;
	}
	
	/**
	 * If z has two children, its successor's key and object are copied into z and the successor
	 * node is unlinked instead. The returned node is the one actually removed, and it may not be
	 * z.
	 */
	public BinaryTreeNode delete(BinaryTreeNode z){
		BinaryTreeNode y;
		if(z.left == null || z.right == null){
			y = z;
		} else {
			// The successor of a node with two children is the minimum of its right subtree, so it
			// has no left child and can be spliced out.
			y = successor(z);
		}
		BinaryTreeNode x;
		if (y.left != null){
			x = y.left;
		} else {
			x = y.right;
		}
		if (x != null){
			x.p = y.p;
		}
		if (y.p == null){
			root = x;
		} else if (y == y.p.left){
			y.p.left = x;
		} else {
			y.p.right = x;
		}
		if (y != z){ // the spliced-out node differs from z: move its data into z
			z.key = y.key;
			z.setObject(y.getObject());
		}
		// update the max variable ###########################
		elementCount--;
		// Equal keys go right, so the max node may have a right child; the rightmost node of what
		// is left holds the largest key.
		if (y == max){ 
			if (root != null){
				max = maximum(root);
			} else { // y was the root and the only element in it
				max = null; // the root was the deleted object
			}
		}
		// update the max variable end #######################
		
		return y;
	}
	
	@Override
	public String toString() {
		return toString(root);
	}
	
	/**
	 * Walks the tree in order, so entries appear in ascending key order. Every stored object must
	 * be non-null.
	 */
	public String toString(BinaryTreeNode x) {
		String result = "";
		
		if (x != null) {
			result += toString(x.left);
			result += Double.toString(x.key) + " " + x.getObject().toString() + " | ";
			result += toString(x.right);
		}
		
		return result;
	}
	
	public int size() {
		return elementCount;
	}

	public static void main(String[] args) {

	}
}
