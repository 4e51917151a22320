package de.ixmelor.common.datastructures.ptrie;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Patricia trie of strings. Each node holds one key and the (char index, bit) where it splits. A
 * child pointer whose target's bit position is not greater than its source's is an up pointer and
 * ends a search.
 */
public class PatTreeAux {
	private Node root;	
	private Node bottom;
	private Node upPointerHead;	
	private Node upPointerTail;
	Vector patTreeTable;
	
	/* constructs an empty pTrie */
	public PatTreeAux() {
		// Sentinel holding the empty key. Its position {-1,-1} is below every other, so any
		// pointer to it is an up pointer.
		bottom = new Node(PtrieSymbol.bottomKey, new short[] {-1, -1});
	}
	
	protected class Node {
		protected PtrieSymbol symbol; 	
		protected short[] bitPos;
		protected Node left;
		protected Node right;
		
		private Node(String key, short[] bitPos) {
			symbol = new PtrieSymbol(key);
			this.bitPos = bitPos;
			// A new node points to itself on both sides; the side its own key does not take stays
			// as the up pointer to itself.
			left = this;
			right = this;
		}
	} 
	
	/**
	 * Follows the key's bits down to an up pointer and compares the key found there. The walk
	 * starts at root, so at least one key must be inserted.
	 */
	public boolean findString(String string) {
		findUpPointer(string);
		if (upPointerHead.symbol.key.equals(string)) return true; 
		else return false;
	}
	
	/**
	 * Returns true when the key is already present and leaves the trie unchanged, false after
	 * inserting it.
	 */
	public boolean insertKey(String key, int[] boundaries) {
		if (root == null) {
			createFirstNode(key);
			return false;
		} else {
			findUpPointer(key);
			if (upPointerHead.symbol.key.equals(key)) {
				return true;
			} else {
    		short[] newBitPos;
			Node nn;			// new node
			Node n = null;		// a node	
			Node succ = root;	// a right or left successor to either n or nn
    		
    		newBitPos = 		
    			PtrieSymbol.separatingBitPos(key, upPointerHead.symbol.key);	 
    		nn = new Node(key, newBitPos); 
    		
    		// A split position before the tail's means the new node sits higher up, so descend
    		// from root to the first node at or past it; n stays null when that node is root
    		// itself.
    		if (bitPosLessP(newBitPos, upPointerTail.bitPos)) {		// is inner node
				// move down
				while (bitPosLessP(succ.bitPos, newBitPos)) {
					n = succ;
					if (PtrieSymbol.bitPosSetP(key, succ.bitPos)) 
						succ = succ.right;
					else 
						succ = succ.left;
				}
				createInnerNode(n, succ, nn);
			} else 
				createLeafNode(upPointerTail, upPointerHead, nn);		// is leaf node 
			return false;
		}
	  }
	}
	
	private void createFirstNode(String key) {
		// Root's left is the bottom sentinel and its right stays an up pointer to itself.
		root = new Node(key, PtrieSymbol.separatingBitPos(key, bottom.symbol.key));
		root.left = bottom;
	}
	
	/* builds an inner node 'nn' into the Patricia tree, with 's' a right or 
	   left successor to either n or nn. 'n' is the right or left predecessor 
	   of the to be build node 'nn'
	*/
	private void createInnerNode(Node n, Node succ, Node nn) {
		
		// wire from predecessor
		if (n == null) root = nn;
		else {
			if (succ == n.right) {
				n.right = nn;}
			else {
				n.left = nn;}
		}
		// wire to successor
		if (PtrieSymbol.bitPosSetP(nn.symbol.key, nn.bitPos)) {
			// If the new key takes the right side at its own bit, right keeps the self pointer and
			// the old subtree goes left; otherwise the reverse.
			nn.left = succ;
		} else 
			nn.right = succ;
	} 
	
	/* builds a leaf node 'nn' into the Patricia tree, with 's' a right or 
	   left successor to 'nn', and 'n' being the upPointer to 's', s.t. 
	   the upPointer is connected to 'nn'. 
	*/
	private void createLeafNode(Node n, Node succ, Node nn) {
		
		// wire from predecessor
		if (succ == n.right) {
			n.right = nn;}
		else {
			n.left = nn;}
		// wire to successor
		if (PtrieSymbol.bitPosSetP(nn.symbol.key, nn.bitPos)) {
			nn.left = succ;
		} else nn.right = succ;
	}
	
	/* finds the up pointer that is reached when following 'key' down
	   the Ptrie, and stores its tail and head node.
	 */
	private void findUpPointer(String key) {
		// There is no null check, so this needs a non-null root.
		Node n = root;
		while (true) {
			if (PtrieSymbol.bitPosSetP(key, n.bitPos)) {
				if (upPointerP(n, n.right)) {
					upPointerTail = n;
					upPointerHead = n.right;		
					return;
				} else n = n.right;
			} else { 
				if(upPointerP(n, n.left)) {
					upPointerTail = n;	
					upPointerHead = n.left; 
					return;
				} else n = n.left;
			} 
		}
	}
	
	/* whether a pointer from 'n' to 's' is an up pointer */
	private boolean upPointerP(Node node, Node succ) {
		// compute the opposite condition
		return !bitPosLessP(node.bitPos, succ.bitPos);
	}

	/* whether the bit position 'bp1' is less than 'bp2', ie, is more
	   left in a string than bp2
	*/
	private static boolean bitPosLessP(short[] bp1, short[] bp2) {
		// Compares char index first, then bit within the char: {2,5} is less than {3,0}, and {2,1}
		// less than {2,4}.
		if (bp1[0] < bp2[0]) return true;
		else if (bp1[0] == bp2[0] && bp1[1] < bp2[1]) return true;
		else return false;
	}

	public void contents() {
		printPtrie(root);
	}
	
	/* Print the patricia trie, starting with root */
	private void printPtrie(Node n) {
		// Keys print where an up pointer reaches them, left side first; the bottom key prints as
		// an empty line.
		if (upPointerP(n, n.left)) System.out.println(n.left.symbol.key);
		else {
			printPtrie( n.left);
		}
		
		if (upPointerP(n, n.right)) System.out.println(n.right.symbol.key);
		else {
			printPtrie(n.right);
		}
	}

	public Vector pTreeFrequencyTable() {
		// add() appends to this field, so it is reset before the walk fills it.
		patTreeTable = new Vector();
		pTreeFrequencyList(root);
		
		// strip the walk's entries to the one with the highest frequency per suffix
		Hashtable h = new Hashtable();
		Iterator iter = patTreeTable.iterator();
		while (iter.hasNext()) {
			PatternTableEntry curEntry = (PatternTableEntry) 
				iter.next();
			if (h.containsKey(curEntry.suffix)) {
				PatternTableEntry oldEntry = (PatternTableEntry) 
					h.get(curEntry.suffix);
				
				if (curEntry.frequency > oldEntry.frequency)  
					h.put(curEntry.suffix, curEntry);
			} else
				h.put(curEntry.suffix, curEntry);
		}
		
		// go through hashtable and put entries into patTreeTable
		patTreeTable = new Vector();
		Enumeration e = h.elements();
		while (e.hasMoreElements()) {
			PatternTableEntry curEntry = 
				(PatternTableEntry) e.nextElement();
			patTreeTable.add(curEntry);
		}
		
		return patTreeTable;

	}
	
	
	/**
	 * Returns the leaf nodes below n and records an entry for each leaf and for n itself, whose
	 * frequency is the number of leaves gathered.
	 */
	private LinkedList pTreeFrequencyList(Node n) {	
		LinkedList ll, rl;
		ll = new LinkedList();
		rl = new LinkedList(); 
		
		if (upPointerP(n, n.left)) {
			System.out.println("left leaf node:" + 
					n.left.symbol.key + " " + "1" +
					" bitpos[0]=" + n.bitPos[0] + 
					" n.left.symbol.key.length=" + 
					n.left.symbol.key.length() + 
					"n.bitpos[1]=" + n.bitPos[1]);
			
			ll.add(n.left);
			String label = n.left.symbol.key;
			add(label,ll);
		}
		else { 
			ll = pTreeFrequencyList(n.left);
		}
		if (upPointerP(n, n.right)) {
			System.out.println("right leaf node:" + 
					n.right.symbol.key + " " + "1");
			rl.add(n.right);
			String label = n.right.symbol.key;
			add(label,rl);
		}
		else {
			rl = pTreeFrequencyList(n.right);
		}
		
		// Right leaves are merged before n's own entry so its count covers both sides.
		ll.addAll(rl);
		System.out.println("node:" + " " + 
				n.symbol.key.substring(0,n.bitPos[0]) + 
				" "+ ll.size());
		// The chars of the node's key before its split char.
		String label = n.symbol.key.substring(0,n.bitPos[0]);
		add(label,ll);
		return ll;
	}
	
	private void add(String label, LinkedList ll) {
		int tokenLength = 3;
		// Trims the label to whole 3-char tokens: 8 chars are cut by 2 to 6, giving length 2.
		int cut = label.length() % tokenLength;
		label = label.substring(0,label.length() - cut);
		
		PatternTableEntry pte = new PatternTableEntry();
		pte.suffix = label;
		pte.frequency = ll.size();
		pte.length = label.length() / tokenLength;
		
		pte.avDist = statistics(ll).avDist;
		pte.varDist = statistics(ll).varDist;
		patTreeTable.add(pte);
				
	}
	
	/**
	 * Requires a non-empty list. With one node both divisions are 0.0/0.0, so both results are
	 * NaN.
	 */
	public PatTreeNodeStatistics statistics(LinkedList ll) {
		PatTreeNodeStatistics stat;
		
		// retrieve and sort nodes in ll
		Object[] nodes = ll.toArray();
		// Longest keys first, so each gap lastLength - length is zero or more.
		Arrays.sort(nodes, new SuffixLengthComparator());
		
		// fill vector (due to Java API better readability)
		Vector sortedVector = new Vector();
		for (int i = 0; i < nodes.length; i++) {
			sortedVector.add(nodes[i]);
		}
		
		// compute average distance
		Node lastNode = (Node) sortedVector.get(0);
		int lastLength = lastNode.symbol.key.length();
		double avDist = 0;
		// Example: lengths 9, 6, 3 give gaps 3 and 3, so avDist is 3.0 and varDist 0.0.
		for (int i = 1; i < sortedVector.size(); i++) {
			Node curNode = (Node) sortedVector.get(i);
			int length = curNode.symbol.key.length();
			int dist = lastLength - length;
			avDist += dist;
			lastLength = length;
		}
		
		avDist = avDist / (sortedVector.size() - 1);
		
		
		// compute variance
		double varDist = 0;
		lastNode = (Node) sortedVector.get(0);
		lastLength = lastNode.symbol.key.length();
		for (int i = 1; i < sortedVector.size(); i++) {
			Node curNode = (Node) sortedVector.get(i);
			int length = curNode.symbol.key.length();
			int dist = lastLength - length;
			varDist += (avDist - dist) * (avDist - dist);
			lastLength = length;
		}
		
		varDist = varDist / (sortedVector.size() - 1);
		
		stat = new PatTreeNodeStatistics();
		stat.avDist = avDist;
		stat.varDist = varDist;
		return stat; 
	}
	
	/**
	 * Counts nodes having at least one up pointer, without descending past them.
	 */
	private int pTreeCounter(Node n, int counter) {
		if (isLeaf(n)) return 1;
		else return pTreeCounter(n.left, counter) + pTreeCounter(n.right,counter);
	}
	
	/* whether a node is a leaf, ie, has an up pointer to the left
	   or to the right 
	*/
	private boolean isLeaf(Node n) {
		if (upPointerP(n,n.left) || upPointerP (n,n.right) ) return true;
		else return false;
	}

}
