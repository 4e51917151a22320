package de.ixmelor.common.datastructures;

/**
 * An object that knows the node (e.g. of a heap or a tree) that holds it.
 */
public class NodeReference {

	public Object myNode;

	public Object getNode() {
		return myNode;
	}

	public void setNode(Object node) {
		this.myNode = node;
	}
}
