/*
 * Holds one node of a linked heap structure. The left and right links tie the node into a circular
 * ring of siblings, and the father and son links point to a parent and one child. Key, rank, mark
 * flag, payload object and id are plain values that the using code reads and writes.
 */
package de.ixmelor.common.datastructures;

public class FibonacciHeapNode {
	
	private FibonacciHeapNode left, right, father, son;
	private double key;
	private int rank, id;
	private boolean marker;
	private Object myObject;
	
	
	public FibonacciHeapNode(){
		son = null;
		father = null;
		myObject = null;
		// Linking left and right to the node itself makes a new node a ring of one.
		left = right = this;
		rank = 0;
		id = 0;
		key = 0;
		marker = false;
	}
	
	
	public FibonacciHeapNode getLeft() {
		return left;
	}
	public void setLeft(FibonacciHeapNode left) {
		this.left = left;
	}
	public FibonacciHeapNode getRight() {
		return right;
	}
	public void setRight(FibonacciHeapNode right) {
		this.right = right;
	}
	public FibonacciHeapNode getFather() {
		return father;
	}
	public void setFather(FibonacciHeapNode father) {
		this.father = father;
	}
	public FibonacciHeapNode getSon() {
		return son;
	}
	public void setSon(FibonacciHeapNode son) {
		this.son = son;
	}

	public double getKey() {
		return key;
	}

	public void setKey(double key) {
		this.key = key;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}





	public void mark()
	{
		marker = true;
	}

	public void unmark()
	{
		marker = false;
	}

	public boolean isMarked()
	{
		return marker;
	}

	public Object getObject() {
		return myObject;
	}

	public void setObject(Object object) {
		myObject = object;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}
}
