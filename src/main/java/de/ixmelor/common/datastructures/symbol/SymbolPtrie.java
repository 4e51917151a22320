package de.ixmelor.common.datastructures.symbol;

import java.util.Iterator;
import java.util.Stack;

/**
 * PATRICIA trie keyed by bit positions {char index, bit index}. Every node holds one symbol. A
 * link whose target's position is not greater than its source's is an up pointer and ends a
 * search.
 */
class SymbolPtrie implements SymbolTree{
	
	/*
	 * *** Node Class ***
	 * 
	 * Implements all functions to deal Nodes
	 */	
	private class Node{
		
		/*
		 * the PTrie node holds the symbol with its name,
		 * its separating bit position
		 * and its left and right references
		 */
		Node left;
		Node right;
		Symbol symbol;
		short[] bitPos;
		/**
		 * this is a 2 element short array which
		 * holds for [0] the index of the first differing character and for [1]
		 * the lowest differing bit of that character between the
		 * node's name and the name it was compared with. 
		 */
		
		/*
		 * the constructor for a node
		 */
		Node(String name, short[] newBitPos){
			symbol = new Symbol(name);
			bitPos = newBitPos;
			// A new node links to itself on both sides; the side not replaced later stays as its
			// own up pointer.
			left = this;
			right = this;		
		}
	}
	/*
	 *  *** Node class end ***
	 */
	
	private Node root;
	/**
	 * Sentinel whose position {-1,-1} lies below every real one, so any link to it is an up
	 * pointer.
	 */
	private Node bottom = new Node("", new short[] {-1, -1});
	private Node upPointerHead;
	private Node upPointerTail;
	private Stack readerStack;
	private boolean readLeftP;
	
	/*
	 * *** Core ***
	 */
	
	/*
	 * intern checks if node exists, if not a new node is created
	 */
	public Symbol intern(String name){

		if(root == null){
			return createFirstNode(name);
		}
		//findet Symbol in Ptrie
		//Position von etwaigen gefundenen Symbol wird Positionszeiger aktualisiert
		findUpPointer(name);
		
		//return existing symbol entry when found, iff comparison was seccessfull
		if(upPointerHead.symbol.name.equals(name)){
			// A search tests only the bits at node positions, so the candidate it reaches must be
			// confirmed with a full compare.
			return upPointerHead.symbol;
		}
		
		//a new symbol has to be created now, as no existing symbol enty has been found
		

		
		//determin the position of the separating(different) byte
		short[] newBitPos = separatingBitPos(name, upPointerHead.symbol.name);
		// The new position is the first bit where name differs from the reached candidate.
		Node nn = new Node(name, newBitPos);
		Node n = null;
		Node succ = root;
		//Es muss neuer Knoten eingefügt werreden als eingehende
		//Kantebringt er den Zeiger, der momentane Tail zeigt mit
		//dabei an die vom SucNode abgehende Kante.
		
		if(bitPosLessP(newBitPos, upPointerTail.bitPos)){
			//Falls der Einsprung unten auf dem PTrie bereits
			//innerhalb des PTries liegt
			//neuer Knoten innen einfügen und Nachfolgeknoten ermitteln
			while(bitPosLessP(succ.bitPos, newBitPos)){
				// Descends from root while positions are below the new one. n ends as the parent
				// (null when nn becomes root), and succ as the subtree placed under nn.
				n = succ;
				if(bitPosSetP(name, succ.bitPos)){
					succ = succ.right;
				}
				else{
					succ = succ.left;
				}
			}
			createInnerNode(n, succ, nn);
		}
		else{
			//Einfügen eines Blattknotens
			//findet statt wenn der gefundene Eintrag bereits
			//den maximalen Index hat.
			//Der gefundene Zeiger wird so umgehängt das er
			//auf den neuen Knoten zeigt gleichzeitig wird der
			//neue Knoten umgehängt das er unerhalb des gefundenen
			//Knotens liegt.
			createLeafNode(upPointerTail, upPointerHead, nn);
		}
		
		return nn.symbol;
	}
	
	
	public Symbol findSymbol(String name){
		if(root == null){
			return null;
		}
		//findet Symbol in Ptrie
		//Position von etwaigen gefundenen Symbol wird Positionszeiger aktualisiert
		findUpPointer(name);
		
		//return existing symbol entry when found, iff comparison was seccessfull
		if(upPointerHead.symbol.name.equals(name)){
			return upPointerHead.symbol;
		}
		else{
			return null;
		}		
	}
	
	/*
	 * *** Node creation ***
	 */
	
	/* 
	 * creates the first node, taking as root
	 */
	private Symbol createFirstNode(String name){
		// No bit separates the empty name from the sentinel's, so the sentinel holds it, as it
		// does in a trie that has nodes.
		if(name.length() == 0){
			return bottom.symbol;
		}
		root = new Node(name, separatingBitPos(name, bottom.symbol.name));
		root.left = bottom;
		return root.symbol;
	}
	
	
	
	
	/*
	 * creates a inner node
	 */
	private void createInnerNode(Node n, Node succ, Node nn){
		// A position below the root's makes the new node the root.
		if(n == null){
			root = nn;
		}
		else{
			if(succ == n.right){
				n.right = nn;
			}
			else{
				n.left = nn;
			}
		}
		// If the name has its own separating bit set, the right self link stays as the up pointer
		// to itself and the old subtree goes left; otherwise the reverse.
		if(bitPosSetP(nn.symbol.name, nn.bitPos)){
			nn.left = succ;
		}
		else{
			nn.right = succ;
		}
		
	}
	
	
	
	/*
	 * createLeafNode creates a leaf node, an inner node which is the
	 * successor of a pointer node.
	 */
	private void createLeafNode(Node n, Node succ, Node nn){
		
		if(succ == n.right){
			n.right = nn;
		}
		else{
			n.left = nn;
		}
		if(bitPosSetP(nn.symbol.name, nn.bitPos)){
			nn.left = succ;
		}
		else{
			nn.right = succ;
		}
	}
	

	/*
	 * *** UpPointer controlling ***
	 */
	
	/*
	 * UpPointer controls the jumps in the Ptrie and stops if it encounters a up pointer
	 * method finds the pointer node of the node saved with name and the pointers upPointerHead
	 * and upPointerTail on the head and tail of this nodes up pointer
	 *  
	 */
	private void findUpPointer(String name){
		// Leaves upPointerTail as the last node passed and upPointerHead as the up pointer's
		// target; intern relies on both.
		Node n = root;
		//it checks the for every n-byte the bit value
		//of n.bitpos, therefore it checks the bit of which pos holds the corresponding
		//bitvalue for the XOR values of the node name and the comparison node's name
		
		while(true){
			if(bitPosSetP(name, n.bitPos)){//if bitpos at n.bitpos != 0
				if(!upPointerP(n, n.right)){
					//follow right pointer
					n = n.right;
				}
				else{
					upPointerTail = n;
					upPointerHead = n.right;
					//marks head + tail of up pointer and stops
					break;
				}
			}
			else{
				if(!upPointerP(n, n.left)){
					//follow left pointer
					n = n.left;
				}
				else{
					upPointerTail = n;
					upPointerHead = n.left;
					//marks head + tail of up pointer and stops
					break;
				}
			}	
		}
	}
	
	/*
	 * *** auxiliary methods ***
	 */
	
	
	/*
	 * computes the byte and bit position of the separating byte by simple xor
	 */
	private static short[] separatingBitPos(String a, String b){
		// Precondition: a and b differ, or charAt past the end throws. A missing character counts
		// as 0. Bits are taken lowest first: 'a' (97) and 'c' (99) XOR to 2, giving bit 1.
		int charCode1, charCode2, charCodeXOR;
		
		short minStrLen = (short)Math.min(a.length(), b.length());
		short i;
		for(i=0; i < minStrLen; i++){
			if(a.charAt(i)!=b.charAt(i)){
				break;
			}
		}
		if(i == minStrLen){
			if(a.length() < b.length()){
				charCode1 = 0;
				charCode2 = b.charAt(i);
			}
			else{
				charCode1 = a.charAt(i);
				charCode2 = 0;
			}
		}
		else{
			charCode1 = a.charAt(i);
			charCode2 = b.charAt(i);
		}
		
		charCodeXOR = charCode1 ^ charCode2;
		
		short j = 0;
		// The cap only matters for an XOR of 0, which differing strings never yield.
		while(j < 15 && (charCodeXOR % 2) == 0){
			charCodeXOR = charCodeXOR >> 1;
			j++;
		}
		
		return new short[] {i, j};
	
	}
	/*
	 * upPointerP controls if a node of the Ptri has a up ptr at left or right
	 * consequential if node == pred Node
	 */
	private boolean upPointerP(Node node, Node succ){
		if(bitPosLessP(node.bitPos, succ.bitPos)){
			return false;
		}
		else{
			return true;
		}
	}
	
	/*
	 * bitPosLess compares two byte/bit positions a is less less b ?
	 */
	private static boolean bitPosLessP(short[] a, short[] b){
		// Lexicographic: character index first, then bit index.
		if(a[0] < b[0] || (a[0] == b[0] && a[1] < b[1])){
			return true;
		}
		else{
			return false;
		}
	}
	
	/*
	 * bitPosSetP controls if at byte/bit position of a String p is a set bit
	 */
	private static boolean bitPosSetP(String name, short[] bitPos){
		// Positions past the end of name read as 0, matching separatingBitPos.
		if(name.length()>bitPos[0]){
			if((name.charAt(bitPos[0])>>bitPos[1])%2 != 0){
				return true;
			}
		}
		//falls Zeichenkette kürzer als die Comparison(bottom)
		//Element(bottom) gar keine Buchstaben enthält
		return false;
	}
	
	/*
	 * *** PTree Iteratorfunktion ***
	 */
	
	private class PtrieIterator implements Iterator{
		private Stack readerStack;
		private boolean readLeftP;
		private Object next;
		
		/*
		 * PtrieIterator itterates through an ptrie tree to return the Objects.
		 * therefore it needs a readerStack which holds the position where the itterator currently resides.
		 * The first element is computed in advance with getNext(), so that
		 * hasNext() only has to check whether next is set.
		 */
		PtrieIterator(){
			
			// Walks left before right, so the order follows the bit tests, not alphabetical order.
			readerStack = new Stack();
			if(root != null){
				readerStack.push(root);
			}
			readLeftP = true;
			next = getNext();
		}
		
		
		/*
		 * @see java.util.Iterator#hasNext()
		 */
		public boolean hasNext(){
			if(next == null){				
				return false;
			}
			return true;
		}
		
		/*
		 * return the next object of the iterator
		 */
		public Object next(){
			Object aux = next;
			next = getNext();
			return aux;
		}
		
		/*
		 * unsupportedOperationException if remove() has been called
		 */	
		public void remove(){
			throw new UnsupportedOperationException();
		}
		
		/*
		 * backend function for PtrieIterator, finds next element in Ptrie.
		 */
		private Object getNext(){
			while(! readerStack.empty()){
				Node n = (Node)readerStack.peek();
				// True while the node on top of the stack still has its left side to visit.
				if(readLeftP){//the first look must go left
					if(upPointerP(n, n.left)){//if node's left link is pointer
						readLeftP = false;
						// The sentinel holds no stored symbol, so it is skipped.
						if(n.left != bottom){
							return n.left.symbol;
						}
					}
					else{//if not follow pointer and put rout to stack
						readerStack.push(n.left);
					}
				}
				else{
					// The node's left side is finished, and its right subtree takes its place on
					// the stack.
					readerStack.pop();
					if(upPointerP(n, n.right)){
						return n.right.symbol;
					}
					else{
						readerStack.push(n.right);
						readLeftP = true;
					}
				}
			}
			return null;
		}	
	}
	
	/*
	 * an iterator for Ptries
	 */
	public Iterator iterator(){
		return new PtrieIterator();
	}
	
	
	
	/*
	 * *** debug output ***
	 */
	
	public void print(){
		if(root != null){
			printPtrie(root);
		}
	}
	
	private void printPtrie(Node n){
		if(upPointerP(n, n.left)){
			if(n.left != bottom){
				System.out.print(n.left.symbol.name + ",\n");
			}
		}
		else{
			printPtrie(n.left);
		}
		
		if(upPointerP(n, n.right)){
			System.out.print(n.right.symbol.name + ",\n");
		}
		else{
			printPtrie(n.right);
		}	
	}
	
	static void printBinaryString(String str){
		StringBuffer byteStr = new StringBuffer(0);
		// Uses the platform default charset; a negative byte prints as 32 sign-extended bits.
		byte[] byteArray = str.getBytes();
		for(short i = 0; i < byteArray.length; i++){
			byteStr.append(Integer.toBinaryString(byteArray[i])+" ");
		}
		System.out.println(byteStr + " (" + str + ") ");
	}

}
