/*
 * Wraps ConstructionAlgorithm: setTexts builds and stores the root, and getTexts and toString read
 * it, so setTexts must come first or they fail on a null root. One algorithm instance serves every
 * setTexts call, so its vocabulary accumulates.
 */
package de.ixmelor.common.datastructures.suffixtree.wotd;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class WotdSuffixTree{
	
	
	protected ConstructionAlgorithm algorithm = new ConstructionAlgorithm();
	protected Node root;
	

	public Node getRoot(){
		return root;
	}
	
	public void setTexts(Collection texts){
		this.root = algorithm.initialiseSuffixTree(texts);
	}
	
	public Vector getTexts(){
		return this.getRoot().getTexts();
	}
	
	public String toString(){
		return this.printTree(this.getRoot(), 0).toString();
	}
	
	private StringBuffer printTree(Node node, int depth){
		StringBuffer sb = new StringBuffer();
		sb.append("------" + "\n");
		sb.append("Depth: " + depth + "\n");
		sb.append("Node:" + "\n");
		sb.append(node.toString());
		// Pre-order: each node's block precedes its subtree, children one level deeper.
		depth++;
		
		Iterator childIter = node.getChildren().iterator();
		while(childIter.hasNext()){
			Node child = (Node)childIter.next();
			sb.append(this.printTree(child, depth));
		}
		return sb;
	}
}
