package de.ixmelor.common.datastructures.graph.algorithms;

import de.ixmelor.common.datastructures.UnionFindStructure;
import de.ixmelor.common.datastructures.graph.Edge;
import de.ixmelor.common.datastructures.graph.EdgeWeightComparator;
import de.ixmelor.common.datastructures.graph.UndirectedGraph;
import de.ixmelor.common.datastructures.graph.Vertex;

import java.util.Arrays;
import java.util.Iterator;

/** A greedy algorithm for the minimum spanning tree problem */
public class MinimumSpanningTree {
	
	/** Get the minimum spanning tree of a given graph g. */
	public UndirectedGraph getMinimumSpanningTree(UndirectedGraph g) {
		return getMinimumSpanningTree(g, false);
	}

	/** The real computation for the minimum spanning tree */
	protected UndirectedGraph getMinimumSpanningTree(UndirectedGraph g, boolean changeSignOfEdgeWeights) {
		// get all edges from the graph into an array
		// order the edges: increasing edge weight
		// add them to S like in kruskal unless it produces a cycle

		int edgeCount = g.getEdgeCount();
		// Weights are negated here when requested and negated back in the second loop. Until that
		// loop finishes, the edges of g carry flipped weights.
		Edge[] edges = new Edge[edgeCount];
	
		Iterator edgeIterator = g.edgeIterator();

		Edge curEdge;
		int i = 0;
		while (edgeIterator.hasNext()) {
			curEdge = (Edge) edgeIterator.next();
			
			if (changeSignOfEdgeWeights) {
				curEdge.setWeight(curEdge.getWeight() * -1);
			}
			edges[i++] = curEdge;
		}
		// sort the edges with the edge weight comparator
		Arrays.sort(edges, new EdgeWeightComparator());
		
		int vertexCount = g.getVertexCount();
		
		// the equivalence classes for kruskal
		UnionFindStructure ufs = new UnionFindStructure(vertexCount);
		
		// the resulting tree
		UndirectedGraph mst = new UndirectedGraph(vertexCount);
		
		// add the vertices to the graph mst
		Vertex v;
		// Tree vertices reuse ids 0 to vertexCount-1. This assumes g's vertices are numbered the
		// same way.
		for (i = 0; i < vertexCount; i++) {
			v = new Vertex(g.getVertex(i).getLabel(), i);
			mst.addVertex(v);
			ufs.makeSet(i);
		}
		
		int fromVertexId;
		int toVertexId;
		int fromSetId;
		int toSetId;
		Edge newEdge;
		for (i = 0; i < edgeCount; i++ ) {
			curEdge = edges[i];
			if (changeSignOfEdgeWeights) {
				curEdge.setWeight(curEdge.getWeight() * -1);
			}
			
			fromVertexId = curEdge.getFromVertex().getId();
			toVertexId = curEdge.getToVertex().getId();
			
			fromSetId = ufs.find(fromVertexId);
			toSetId = ufs.find(toVertexId);
			
			if (fromSetId == -1) {
				throw new RuntimeException("no set made!");
			}
			if (toSetId == -1) {
				throw new RuntimeException("no set made!");
			}
			
			if (fromSetId != toSetId) {
				// the vertices are in different equivalence classes,
				// so the edge produces no cycle
				newEdge = new Edge(mst.getVertex(fromVertexId), mst.getVertex(toVertexId), curEdge.getWeight());
				mst.addEdge(newEdge);
				ufs.union(fromSetId, toSetId);
			}
		}
		
		return mst;
	}

}
