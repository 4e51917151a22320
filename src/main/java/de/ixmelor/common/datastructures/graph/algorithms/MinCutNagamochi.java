package de.ixmelor.common.datastructures.graph.algorithms;

import de.ixmelor.common.datastructures.UnionFindStructure;
import de.ixmelor.common.datastructures.graph.Edge;
import de.ixmelor.common.datastructures.graph.UndirectedGraph;
import de.ixmelor.common.datastructures.graph.Vertex;
import de.ixmelor.common.datastructures.heap.BinaryTree;
import de.ixmelor.common.datastructures.heap.BinaryTreeNode;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

/**
 * Global minimum cut by Nagamochi-Ibaraki contraction. Each round builds a capacity forest, then
 * merges every edge whose forest value reaches the best cut found so far.
 */
public class MinCutNagamochi {
	// a BinaryLinkedTree q for the priority queue
	BinaryTree q;
	// an array containing the priority values 
	// for the priority queue
	double[] qVals;
	// an array containing the ids of the nodes and
	// the corresponding visited marks
	boolean[] visited;
	
	// an array containing the r-values for the
	// p(r)-part of the queue
	double[] r;
	/**
	 * Vertices not yet visited in capForest, keyed by their current r value so the most strongly
	 * attached vertex is taken next.
	 */
	BinaryTree unvisited;
	
	UndirectedGraph g;

	/**
	 * Indexed by edge id. Ids run from 0 to the original edge count minus 1, and merge keeps them
	 * in that range.
	 */
	boolean[] scanned;

	/**
	 * Smallest cut value found so far. It only ever decreases and is the result of contract().
	 */
	double lambdaSquare;
	// an array containing the values of the e_i edges in ||e_i||
	double[] capacity;
	
	/**
	 * Bound for r, which is indexed by vertex id. Vertex ids are assumed to lie below the initial
	 * vertex count.
	 */
	int maxId;
	
	public MinCutNagamochi(UndirectedGraph original) {
		g = (UndirectedGraph) original.clone();		
		scanned = new boolean[g.getEdgeCount()];
		visited = new boolean[g.getVertexCount()];
		
		int curId;
		Vertex curVertex;
		Edge curEdge;

		// Read before any contraction, so it stays valid as vertices are removed.
		maxId = g.getVertexCount();
		qVals = new double[g.getEdgeCount()];

		// set ids for the edges
		curId = 0;
		Iterator edgeIterator = g.edgeIterator();
		while (edgeIterator.hasNext()) {
			curEdge = (Edge) edgeIterator.next();

			curEdge.setId(curId);				
			
			curId++;
		}

		// set initial capacity values
		lambdaSquare = Double.POSITIVE_INFINITY;

		// The weighted degree of each vertex is the cut that isolates it. Their minimum is the
		// starting upper bound, e.g. degrees 3, 5 and 4 give 3.
		capacity = new double[g.getVertexCount()];
		Iterator vertexIterator = g.vertexIterator(); 
		while (vertexIterator.hasNext()) {
			curVertex = (Vertex) vertexIterator.next();
			
			curId = curVertex.getId();
			
			capacity[curId] = curVertex.getSumOfOutgoingEdgeWeights(); 
			if (capacity[curId] < lambdaSquare) {
				lambdaSquare = capacity[curId];
			}
		}
		
	}
	
	
	/** Nagamochi Algorithm for mincut. */
	private void capForest() {
		// Builds a maximum adjacency ordering. Each edge is scanned once, from whichever endpoint
		// is visited first. It is queued in q with the r value its other endpoint has right after
		// adding this edge. That value is a lower bound on the connectivity between the edge's
		// endpoints.
		// set up the priority queue
		q = new BinaryTree();
		unvisited = new BinaryTree();
		r = new double[maxId];

		int curId;
		Vertex curVertex;
		Edge curEdge;
		
		Iterator edgeIterator = g.edgeIterator();
		while (edgeIterator.hasNext()) {
			curEdge = (Edge) edgeIterator.next();

			scanned[curEdge.getId()] = false;
		}
				
		Iterator vertexIterator = g.vertexIterator();
		while (vertexIterator.hasNext()) {
			curVertex = (Vertex) vertexIterator.next();
			
			curId = curVertex.getId();
			
			visited[curId] = false;
			r[curId] = 0;
			
			// Every vertex starts with key 0, so the first pick is arbitrary among equals.
			unvisited.insert(0, curVertex);
		}
		
		while (unvisited.size() > 0) {
			BinaryTreeNode max = unvisited.maximum();
			Vertex visitVertex = (Vertex) max.getObject();
			unvisited.delete(max);
			
			int visitVertexId = visitVertex.getId();
			
			visited[visitVertexId] = true;
			
			edgeIterator = visitVertex.incidentEdgeIterator();
			while (edgeIterator.hasNext()) {
				curEdge = (Edge) edgeIterator.next();
				
				int curEdgeId = curEdge.getId();
				
				// (2)
				if (!scanned[curEdgeId]) {
					Vertex incidentVertex = curEdge.incidentVertex(visitVertex);
					int incidentVertexId = incidentVertex.getId(); 
					
					double rVal = r[incidentVertexId];
					rVal += curEdge.getWeight();
					r[incidentVertexId] = rVal;
					
					if (!visited[incidentVertexId]) {
						// The tree has no increase-key, so the vertex is deleted and reinserted
						// with its new r. This depends on the vertex holding its current tree
						// node.
						unvisited.delete((BinaryTreeNode) incidentVertex.getNode());
						unvisited.insert(rVal, incidentVertex);						
					}
					
					// (3)
					q.insert(rVal, curEdge);
					
					// (4)
					scanned[curEdgeId] = true;
				}
			}
		}

	}
	
	/**
	 * Returns 0 without contracting if the graph is not connected, since the minimum cut is then
	 * empty. Otherwise it contracts until two vertices remain.
	 */
	public double contract() {
		int cc = connectedComponents();
		if (cc != 1) {
			System.out.println("MinCutNagamochi: connected components:" + cc);
			return 0;
		}
		
		while (g.getVertexCount() >= 3) { // (4)
			// compute the edge weights of e reachable from s 
			// and save them to the priority queue Q
			// sort edges by decreasing connectivity value 
			// the topmost element is the edge with maximum weight 
			// enqueue all edges into q,  
			// mark all nodes as reachable 
			capForest(); // (3)
			
			// combine t and s to one node
			// the container node identifies the contained nodes
			// mark the corresponding edge (t,s) as scanned in Q
			BinaryTreeNode max = q.maximum();
			double maxQ = max.getKey();
			// An edge whose forest value is at least the best cut cannot separate a smaller cut,
			// so its endpoints may be merged. The 0.001 tolerance lets rounding errors still count
			// as equal.
			while (g.getVertexCount() >= 3 && (maxQ >= lambdaSquare || Math.abs(maxQ - lambdaSquare) < 0.001)) {
				BinaryTreeNode maxNode = q.maximum();
				Edge edge = (Edge) maxNode.getObject();
				int resultingVertexId = merge(edge);
				// The merged vertex's weighted degree is itself a cut and may improve the bound.
				lambdaSquare = Math.min(capacity[resultingVertexId], lambdaSquare);
				if (q.size() > 0) {
					max = q.maximum();
					maxQ = max.getKey();
				}
			} // endwhile
		} // endwhile
		
		return lambdaSquare;
	}
	
	/**
	 * Merges v into u and returns u's id. Parallel edges to a shared neighbour are combined into
	 * u's edge, and the remaining edges of v are moved to u.
	 */
	private int merge(Edge edge) {		
		Vertex u = edge.getFromVertex();
		Vertex v = edge.getToVertex();
		
		if (edge.getId() == 1723) {
			System.out.println("hallo.");
		}
		
		// store the edges of v by their other vertex, except the edge to u
		Hashtable mergeEdgeCandidates = new Hashtable();
		Edge curEdge;
		
		Iterator vEdgeIterator = v.outgoingEdgeIterator();
		while (vEdgeIterator.hasNext()) {
			curEdge = (Edge) vEdgeIterator.next();
			
			Vertex middleVertex = curEdge.incidentVertex(v);
			
			if (middleVertex.getId() != u.getId()) {
				mergeEdgeCandidates.put(middleVertex, curEdge);
			}
		}
		
		// get all adjacent edges of u 
		// update the edge weight and the q if the other vertex
		// is also adjacent to v
		Iterator uEdgeIterator = u.incidentEdgeIterator();
		Edge dyingEdge;
		while (uEdgeIterator.hasNext()) {
			curEdge = (Edge) uEdgeIterator.next();

			Vertex middleVertex = curEdge.incidentVertex(u);

			// Neighbour w is adjacent to both u and v. The v edge is dropped and its weight added
			// to (u,w), e.g. 2 and 3 give 5. The queue key becomes the larger of the two keys.
			if (mergeEdgeCandidates.containsKey(middleVertex)) {
				dyingEdge = (Edge) mergeEdgeCandidates.get(middleVertex);
				// sum the edge weights to keep intact
				curEdge.setWeight(dyingEdge.getWeight() + curEdge.getWeight());

				BinaryTreeNode dyingNode = (BinaryTreeNode) dyingEdge.getNode();
				BinaryTreeNode curNode = (BinaryTreeNode) curEdge.getNode();
				double newValue = Math.max(dyingNode.getKey(), curNode.getKey());
				
				// read each node when deleting it: the first delete may move dyingEdge into curNode
				q.delete((BinaryTreeNode) curEdge.getNode());
				q.delete((BinaryTreeNode) dyingEdge.getNode());
				
				g.removeEdge(dyingEdge);
				
				q.insert(newValue, curEdge);
			}
		}

		
		// remove all ingoing edges of v
		Vector edgesToRemove = new Vector(v.indeg());

		double key;
		BinaryTreeNode node;
		
		vEdgeIterator = v.incidentEdgeIterator();
		while (vEdgeIterator.hasNext()) {
			curEdge = (Edge) vEdgeIterator.next();

			Vertex adjacentVertex = curEdge.incidentVertex(v);
			
			if (adjacentVertex.getId() == u.getId()) {
				// remove the edge (u,v) later
			} else {
				// move the adjacent vertex to u keeping the edge weight
				// identical
				checkConsistency();
				node = (BinaryTreeNode) curEdge.getNode();
				key = node.getKey();

				// Reuses the old id so scanned stays within its array. The old key is kept so the
				// queue order is unchanged.
				Edge newEdge = new Edge(adjacentVertex, u, curEdge.getWeight());
				newEdge.setId(curEdge.getId());
				g.addEdge(newEdge);
				q.insert(key, newEdge);
			}
			// remove all ingoing edges of v
			// including and afterwards (inclusive of) (u,v)
			edgesToRemove.add(curEdge);
		}

		// remove ingoing edges later, so no duplicates occur during one
		// edge-iteration
		for (int i = 0, endIndex = edgesToRemove.size(); i < endIndex; i++) {
			curEdge = (Edge) edgesToRemove.get(i);
			g.removeEdge(curEdge);

			q.delete((BinaryTreeNode) curEdge.getNode());
		}
		// remove v
		g.removeVertex(v);		
		// Recomputed after all of v's edges have moved, so the merged degree is complete.
		capacity[u.getId()] = u.getSumOfOutgoingEdgeWeights();

		return u.getId();
	}

	private void checkConsistency() {
		Iterator vertexIterator = g.vertexIterator();
		Edge curEdge;
		Edge inverseEdge;
		Vertex curVertex;
		Iterator edgeIterator;
		while (vertexIterator.hasNext()) {
			curVertex = (Vertex) vertexIterator.next();
			edgeIterator = curVertex.outgoingEdgeIterator();
			while (edgeIterator.hasNext()) {
				curEdge = (Edge) edgeIterator.next();
				inverseEdge = curEdge.getInverseEdge();
				BinaryTreeNode curNode = (BinaryTreeNode) curEdge.getNode();
				BinaryTreeNode inverseNode = (BinaryTreeNode) inverseEdge.getNode();
	
				if (curNode != inverseNode || curNode == null || inverseNode == null) {
					System.out.println("*********************unset pointers.");
				}
			}
		}
	}
	
	/** Compute the connected components using the UnionFindStructure */
	public int connectedComponents() {
		// Union-find over vertex ids. The number of distinct roots is the component count, e.g. 5
		// vertices with edges (0,1) and (2,3) give 3.
		UnionFindStructure ufs = new UnionFindStructure(g.getVertexCount());
		Vertex curVertex;
		
		int cc = 0;
		// Indexed by root id, which must stay below the current vertex count.
		boolean[] used = new boolean [g.getVertexCount()];
		
		Iterator vertexIterator = g.vertexIterator();
		while (vertexIterator.hasNext()) {
			curVertex = (Vertex) vertexIterator.next();
			ufs.makeSet(curVertex.getId());
		}
		
		Iterator edgeIterator = g.edgeIterator();
		while (edgeIterator.hasNext()) {
			Edge curEdge = (Edge) edgeIterator.next();
			
			int fromId = curEdge.getFromVertex().getId();
			int toId = curEdge.getToVertex().getId();
			
			if (ufs.find(fromId) != ufs.find(toId)) {
				ufs.union(fromId, toId);
			}
		}
		
		int setId;
		vertexIterator = g.vertexIterator();
		while (vertexIterator.hasNext()) {
			curVertex = (Vertex) vertexIterator.next();

			setId = ufs.find(curVertex.getId());
			if (!used[setId]) {
				used[setId] = true;
				cc++;
			}
		}
		
		return cc;
	}
	
	/**
	 * Complete graph on size vertices with size*(size-1)/2 edges, e.g. 4 vertices give 6 edges.
	 * Weights are uniform in [0,1).
	 */
	public static UndirectedGraph makeRandomGraph(int size) {
		UndirectedGraph g = new UndirectedGraph();
		Vertex u, v;
		Edge e;
		
		Random random = new Random();
		
		// create the vertices
		for (int i = 0; i < size; i++) {
			v = new Vertex(Integer.toString(i), i);
			g.addVertex(v);
		}
			
		for (int i = 0; i < size; i++) {
			for (int j = i + 1; j < size; j++) {
				u = g.getVertex(i);
				v = g.getVertex(j);				
				e = new Edge(u, v, random.nextDouble());
				g.addEdge(e);
			}
		}
		return g;
	}
	
	/**
	 * Six vertices and eight edges, three of them with weight 0.
	 */
	public static UndirectedGraph makeTestGraph() {
		UndirectedGraph g = new UndirectedGraph();
		Vertex x[] = new Vertex[6];
		Edge e;
		
		for (int i = 0; i < 6; i++) {
			x[i] = new Vertex(Integer.toString(i), i);
			g.addVertex(x[i]);
		}
		
		e = new Edge(x[0],x[1],2);
		g.addEdge(e);
			
		e = new Edge(x[0],x[2],0);
		g.addEdge(e);
			
		e = new Edge(x[1],x[2],0);
		g.addEdge(e);
			
		e = new Edge(x[2],x[4],2);
		g.addEdge(e);
			
		e = new Edge(x[1],x[3],2);
		g.addEdge(e);
			
		e = new Edge(x[4],x[5],1);
		g.addEdge(e);
			
		e = new Edge(x[3],x[5],2);
		g.addEdge(e);
			
		e = new Edge(x[4],x[3],0);
		g.addEdge(e);
			
		return g;
	}
	
	public static void main(String[] args) {
		UndirectedGraph testGraph = null;
		
		String s = "/home/example/data/tspinstances/pr2392.tsp.156.sol";
		if (args.length > 0) {
			s = args[0];
		}
		
		try {
			testGraph = JuengerReader.read(s);
		} catch (FileNotFoundException fnfe) {
			System.out.println("not found: " + fnfe.getMessage());
			// Exit status 1 on either read error.
			System.exit(1);
		} catch (IOException ioe) {
			System.out.println("i/o exception: " + ioe.getMessage());
			System.exit(1);
		}
		
		MinCutNagamochi mcn = new MinCutNagamochi(testGraph);
		
		System.out.println(mcn.contract());
	}

	
}
