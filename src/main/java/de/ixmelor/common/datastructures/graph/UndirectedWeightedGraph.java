package de.ixmelor.common.datastructures.graph;

import gnu.trove.TIntDoubleHashMap;
import gnu.trove.TIntObjectHashMap;
import gnu.trove.TIntObjectIterator;

/**
 * Implementation of a undirected weighted graph using adjacency maps
 * 
 * 
 */
public class UndirectedWeightedGraph implements WeightedGraph {

	private static final long serialVersionUID = -3140761887240671794L;
	
	/**
	 * Container that contains all adjacent nodes.
	 * The value of an adjacency map contains the weight of the edge.
	 */
	private TIntObjectHashMap<TIntDoubleHashMap> adjMap;

	/**
	 * Next node id that will be used at the next addNode() operation.
	 */
	private int nextNodeId;
	
	/**
	 * Creates a new undirected weighted graph using adjacency maps.
	 */
	public UndirectedWeightedGraph() {
		
		// Invariant: every edge is stored in both endpoints' maps with the same weight.
		this.adjMap = new TIntObjectHashMap<TIntDoubleHashMap>();
		
		this.nextNodeId = 0;
	}
	
	/**
	 * Create a undirected weighted graph using adjacency maps,
	 * where <code>size</code> nodes are already instantiated.
	 * @param size the number of nodes
	 */
	public UndirectedWeightedGraph(int size) {
		
		// Nodes get ids 0 to size-1.
		this();
		
		for (int i=0; i<size; i++) {
			addNode();
		}
	}
	
	@Override
	public Object clone() {
		
		UndirectedWeightedGraph clone = new UndirectedWeightedGraph(); 
		
		clone.adjMap = new TIntObjectHashMap<TIntDoubleHashMap>(adjMap.size());
		clone.nextNodeId = nextNodeId;
		
		TIntObjectIterator<TIntDoubleHashMap> iter = adjMap.iterator();
		while (iter.hasNext()) {
			
			iter.advance();
			
			TIntDoubleHashMap map = iter.value();			
			// Each inner map is cloned, so the two graphs share no adjacency map; the weights are
			// primitive doubles.
			clone.adjMap.put(iter.key(), (TIntDoubleHashMap) map.clone());
			
		}//while(iter)
			
		return clone;
	}
	
	
	@Override
	public void setEdge(int fromNodeId, int toNodeId, double weight) {

		// The self-loop check comes first, so setEdge(10, 10, w) throws
		// UnsupportedOperationException even when node 10 does not exist. Setting an existing edge
		// overwrites the weight on both sides.
		if (!containsNode(fromNodeId) || !containsNode(toNodeId) || (fromNodeId == toNodeId)) {
			if(fromNodeId == toNodeId) {
				throw new UnsupportedOperationException("fromNodeId must not be equal to toNodeId");
			}
			else if(!containsNode(fromNodeId) || !containsNode(toNodeId)) {
				throw new IndexOutOfBoundsException();
			}
		}
		
		// add edge to the first's node adjacency list
		adjMap.get(fromNodeId).put(toNodeId, weight);
		
		// insert the opposite edge
		// add edge to the last node's adjacency list
		adjMap.get(toNodeId).put(fromNodeId, weight);
		
	}//setEdge
	
	
	@Override
	public int addNode() {

		// Important note why this.addNode() does not return 
		// the this.getNodeCount() value:
		// 
		// Assume a graph with 10 nodes (ids 0 to 9) 
		// using the nodeCount as id will result in re-assigning
		// the already existing id (9).
		
		this.adjMap.put(this.nextNodeId, new TIntDoubleHashMap());
		
		// Ids are never reused. With ids 0 to 9 and node 9 removed, the next call returns 10.
		return this.nextNodeId++;
	}

	@Override
	public boolean containsEdge(int fromNodeId, int toNodeId) {

		if (!containsNode(fromNodeId) || !containsNode(toNodeId)) {
			return false;
		}
		
		// check adjacency list for edge fromNodeId -> toNodeId
		if(adjMap.get(fromNodeId).containsKey(toNodeId)) {
		
			return true;
		}
		
		return false;
	}

	@Override
	public boolean containsNode(int nodeId) {
		
		return adjMap.containsKey(nodeId);
	}

	@Override
	public int[] getAdjacentNodes(int nodeId) {

		if(containsNode(nodeId)) {
			// Order follows the hash map, not insertion.
			return adjMap.get(nodeId).keys();
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	@Override
	public int getEdgeCount() {
		int sum = 0;
		// Each edge appears in two maps, e.g. edges 3-5 and 0-9 give four entries and a count of
		// 2.
		for (int nodeId: adjMap.keys()) {
			sum += adjMap.get(nodeId).size();
		}
		// every edge is stored at both of its nodes
		return sum/2;
	}

	@Override
	public double getEdgeWeight(int fromNodeId, int toNodeId) {

		if (containsEdge(fromNodeId, toNodeId)) {
			return adjMap.get(fromNodeId).get(toNodeId);
		} else {
			if (containsNode(fromNodeId) && containsNode(toNodeId)) {
				throw new EdgeNotExistsException(fromNodeId, toNodeId);	
			} else {
				throw new IndexOutOfBoundsException();
			}
		}
	}
	
	@Override
	public double getMass() {
		double mass = 0.0;
		for (int nodeId : adjMap.keys()) {
			for (double value : adjMap.get(nodeId).getValues()) {
				mass += value;
			}
		} 
		// Halved for the same reason, e.g. a single edge of 0.35 is summed twice to 0.7 and halved
		// to 0.35.
		return 0.5 * mass;
	}
	
	@Override
	public double getMass(int[] nodeId) {
		double mass = 0.0;
		for (int from : nodeId) {
			if (containsNode(from)) {
				for (int to : nodeId) {
					// Pairs without an edge, including from == to, add 0 because Trove's get
					// returns 0 for a missing key. Repeated ids count an edge more than once. For
					// example, {3, 5} with edge 0.35 sums to 0.7, giving 0.35.
					mass += adjMap.get(from).get(to);
				}
			} 
		}
		return 0.5 * mass;
	}

	@Override
	public int getNodeCount() {
		
		return adjMap.size();
	}

	@Override
	public int[] getNodes() {
		
		return adjMap.keys();
	}

	@Override
	public void removeEdge(int fromNodeId, int toNodeId) {

		if (!containsNode(fromNodeId) || !containsNode(toNodeId)) {
			throw new IndexOutOfBoundsException();
		}
		
		// remove the edge in the adjacency list of the source node
		adjMap.get(fromNodeId).remove(toNodeId);
		
		// remove the opposite edge in the adjacency list of the target node
		adjMap.get(toNodeId).remove(fromNodeId);
	}

	@Override
	public void removeNode(int nodeId) {
		if (containsNode(nodeId)) {
			for (int adjacentNode : getAdjacentNodes(nodeId)) {
				// Back-references are removed first so that no neighbour keeps an entry for the
				// removed id.
				adjMap.get(adjacentNode).remove(nodeId);
			}
			adjMap.remove(nodeId);
		} else {
			throw new IndexOutOfBoundsException();
		}
	}
	
	@Override
	public Object compute(GraphProcedure proc) {
		
		return proc.execute(this);
	}
	
	
	
	/*------------------------------------------*
	 +		 		Test method					+
	 *------------------------------------------*/
	
	public static void main(final String[] args) {
		
		UndirectedWeightedGraph ug = new UndirectedWeightedGraph();
		
		System.out.println("Nodecount: " + ug.getNodeCount());
		System.out.println("Edgecount: " + ug.getEdgeCount());
		
		System.out.println("Adding 10 nodes...");
		for (int i=0; i<10; i++) {
			ug.addNode();
		}
		
		System.out.println("Nodecount: " + ug.getNodeCount());
		System.out.println("Edgecount: " + ug.getEdgeCount());
	
		System.out.println("Adding edges...");
		
		System.out.println("Adding 3->5");
		ug.setEdge(3, 5, 0.35);
		
		System.out.println("Adding 7->3");
		ug.setEdge(7, 3, 0.73);
		
		System.out.println("Adding 1->3");
		ug.setEdge(1, 3, 0.13);
		
		System.out.println("Adding 8->2");
		ug.setEdge(8, 2, 0.82);
		
		System.out.println("Adding 0->9");
		ug.setEdge(0, 9, 0.09);
		
		System.out.println("Adding 10->9 should throw IndexOutOfBoundsException (node id 10 doesn't exist)");
		try {
			ug.setEdge(10, 9, 0.109);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		
		System.out.println("Adding 5->5 should throw UnsupportedOperationException");
		try {
			ug.setEdge(5, 5, 0.55);
		} catch (UnsupportedOperationException e) {
			e.printStackTrace();
		}
		
		System.out.println("Nodecount: " + ug.getNodeCount());
		System.out.println("Edgecount: " + ug.getEdgeCount());
		
		System.out.println("Weight 3->5? " + ug.getEdgeWeight(3, 5));
		System.out.println("Weight 5->3? " + ug.getEdgeWeight(5, 3));
		System.out.println("Weight 2->8? " + ug.getEdgeWeight(2, 8));
		System.out.println("Weight 8->2? " + ug.getEdgeWeight(8, 2));
		
		System.out.println("Iterating graph nodes...");
		
		for (int node : ug.getNodes()) {
			System.out.println("Node: " + node);
			for (int adjacentNode : ug.getAdjacentNodes(node)) {
				System.out.println("\t->" + adjacentNode);
			}
		}
		
		System.out.println("Accessing edge weight of a non existing node should " +
				"return default edge weight: ");
		
		try {
			System.out.println("Weight 10->11? " + ug.getEdgeWeight(10, 11));
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		
		System.out.println("set edgeweight 3->5 " + "to 0.23");
		ug.setEdge(3, 5, 0.23);
		
		System.out.println("Weight 3->5? " + ug.getEdgeWeight(3, 5));
		System.out.println("Weight 5->3? " + ug.getEdgeWeight(5, 3));
		
		System.out.println("removing edge 5 -> 3");
		// This also removes 3->5, since both directions are stored.
		ug.removeEdge(5, 3);
		
		System.out.println("contains edge 3 -> 5? " + ug.containsEdge(3, 5));
		
		System.out.println("removing odd nodes");
		ug.removeNode(1);
		ug.removeNode(3);
		ug.removeNode(5);
		ug.removeNode(7);
		ug.removeNode(9);
		
		System.out.println("Node count: " + ug.getNodeCount());
		System.out.println("Edge count: " + ug.getEdgeCount());
		System.out.println("ok.");
	}//main

}//UndirectedWeightedGraph
