package de.ixmelor.common.datastructures.graph;

import de.ixmelor.common.datastructures.DoubleLinkedList;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * This undirected graph implementation is backed by a doubly linked list, so
 * removal is possible in constant time. However, accessing a node using its id
 * is also in constant time, though a little slower.
 * 
 */
public class UndirectedGraph implements Graph, Cloneable, Externalizable {

    private DoubleLinkedList/* <Edge> */edges;

    private DoubleLinkedList/* <Vertex> */vertices;

    /**
     * Maps vertex ids to vertices. To get the Vertex with id 'x', take the
     * 'x'th vector element. Unused ids hold null.
     */
    private Vector<Vertex> idToVertex;

    
	/**
	 * Vertices are copied before edges so each new edge can find its endpoints in the clone by id;
	 * this only works if every copy keeps its original id.
	 */
	public Object clone() {
	
		UndirectedGraph clone = new UndirectedGraph();
		
    	for(Iterator vertexIterator = vertexIterator(); vertexIterator.hasNext();) {
    		Vertex curVertex = (Vertex) vertexIterator.next();
    		Vertex newVertex = curVertex.copy();
    		clone.addVertex(newVertex);
    	}
    	
    	for(Iterator edgeIterator = edgeIterator(); edgeIterator.hasNext();) {

    		Edge curEdge = (Edge) edgeIterator.next();
    		
    		Vertex fromVertex = curEdge.getFromVertex();
    		Vertex toVertex = curEdge.getToVertex();
    		
    		int fromVertexId = fromVertex.getId();
    		int toVertexId = toVertex.getId();
    		
    		// Only forward edges are in the edge list; addEdge creates a fresh inverse for each
    		// one in the clone.
    		Edge newEdge = new Edge(clone.getVertex(fromVertexId), clone.getVertex(toVertexId));
    		
    		newEdge.setId(curEdge.getId());
    		newEdge.setWeight(curEdge.getWeight());
    		
    		clone.addEdge(newEdge);
    	}
   	
		return clone;
	}
    
	
    /**
     * Externalizable requires this public no-argument constructor; readExternal then fills the
     * empty graph.
     */
    public UndirectedGraph() {
        vertices = new DoubleLinkedList();
        edges = new DoubleLinkedList();
        idToVertex = new Vector<Vertex>();
    }

    /**
     * @param size
     *            the initial capacity of the id-to-vertex table
     */
    public UndirectedGraph(int size) {
        vertices = new DoubleLinkedList();
        edges = new DoubleLinkedList();
        idToVertex = new Vector<Vertex>(size);
    }

    /**
     * @param newRoot
     *            the new root, must be an existing element of this graph.
     * @return the subgraph containing the given vertex alone
     */
    public UndirectedGraph getSubGraph(Vertex newRoot) {

        UndirectedGraph newGraph = new UndirectedGraph();       
        
        // a copy, since a vertex keeps its place in the list of the graph that holds it
        newGraph.addVertex(newRoot.copy());
        
        return newGraph;
    }
    
    
    
    /**
     * 
     * @param vertexIndices
     * @return
     * 
     * @throws IndexOutOfBoundsException, if the vertex index doesn't exists
     */
    public UndirectedGraph getSubGraph(int[] vertexIndices) {
    	
    	// The argument is only the initial table capacity; ids above it still fit.
    	UndirectedGraph sub = new UndirectedGraph(vertexIndices.length);
    	
    	// Array which will specifiy if a vertex will be contained in the subgraph
    	// indexed by original vertex count, extra space is used but fast access possible
    	// contained in subgraph = true
    	// not contained = false
    	int originalVertexCount = getVertexCount();
    	// The table is indexed by vertex id but sized by vertex count, so every id must be below
    	// getVertexCount(), as it is after renumberVertices(). A larger index throws
    	// ArrayIndexOutOfBoundsException here.
    	boolean[] containedInNewGraph = new boolean[originalVertexCount];
    	for (int i=0; i<originalVertexCount; i++) {
    		containedInNewGraph[i] = false;
    	}
    	
    	for (int i=0; i<vertexIndices.length; i++) {
    		
    		// Indices should be distinct; a repeated index adds a second vertex with the same id
    		// to the subgraph.
    		containedInNewGraph[vertexIndices[i]] = true;
    		// add new vertex to subgraph
    		// it keeps the original id, so the edges below can look it up by that id
    		Vertex v = new Vertex(this.getVertex(vertexIndices[i]).getLabel(), 
    										vertexIndices[i]);
    		sub.addVertex(v);
    	}
    	
    	
    	/*
    	 *  Iterate over all edges in original graph and add those edges
    	 *  which are included in the subgraph
    	 */
        for(Iterator/* <Edge> */ edgeIterator = this.edgeIterator(); edgeIterator.hasNext();) {
        	
        	Edge curEdge = (Edge) edgeIterator.next();
    		
    		int fromVertexId = curEdge.getFromVertex().getId();
    		int toVertexId = curEdge.getToVertex().getId();
    		
    		
    		/*
    		 * Add edge when both its vertices are also in the subgraph
    		 */
    		if ((containedInNewGraph[fromVertexId] == true) &&
    				(containedInNewGraph[toVertexId] == true)) {
    			
    			// These lookups work because the subgraph vertices kept their original ids.
    			Vertex fromVertex = sub.getVertex(fromVertexId);
    			Vertex toVertex = sub.getVertex(toVertexId);
    			
    			double weight = curEdge.getWeight();
    			
    			// Unlike clone(), the edge id is not carried over to the subgraph.
    			Edge e = new Edge(fromVertex, toVertex, weight);
    			
    			sub.addEdge(e);
    		}
        }
    	
    	return sub;
    }//getSubgraph(int[])

    
    
    
    /**
     * Reassigns new vertex ids sequentially beginning with 0. This might be
     * necessary after some deletions. <br />
     * <br />
     * This takes quite some time and shall therefore be used sparingly.
     */
    public void renumberVertices() {

        // New ids follow the order of the vertex list, e.g. vertices with ids 0, 2, 5 become 0, 1,
        // 2 and the null holes disappear. Edge ids are not changed.
        int curId = 0;
        Vector<Vertex> newIdToVertex = new Vector<Vertex>(this.idToVertex.size());

        for (Iterator/* <Vertex> */vertexIterator = this.vertices.iterator(); vertexIterator
                .hasNext();) {

            Vertex curVertex = (Vertex) vertexIterator.next();
            curVertex.setId(curId);

            // curId always equals the current size here, so this appends.
            newIdToVertex.add(curId, curVertex);

            curId++;
        }
        this.idToVertex = newIdToVertex;
    }

    /**
     * @param v
     */
    public void addVertex(Vertex v) {
        // Ids should be unique. A vertex whose id already has a table slot replaces the older
        // vertex there, but both stay in the vertex list.
        v.listElemInGraph = this.vertices.add(v);
        // we have to create holes for those vertices that have a greater id
        // than the one of v
        for(int i = this.idToVertex.size(); i <= v.getId(); i++) {
            // Pads with nulls, e.g. an empty table and id 3 gives slots 0 to 2 null and slot 3 =
            // v.
            this.idToVertex.add(null);
        }
        this.idToVertex.set(v.getId(), v);
    }

    /**
     * @return an iterator over all of this graphs vertices.
     */
    public Iterator/* <Vertex> */vertexIterator() {
        return this.vertices.iterator();
    }

    /**
     * @return the number of vertices.
     */
    public int getVertexCount() {
        return this.vertices.size();
    }

    /**
     * @return the number of edges.
     */
    public int getEdgeCount() {
        return this.edges.size();
    }

    /**
     * Removes the given vertex together with all its edges.
     * 
     * @param v
     */
    public void removeVertex(Vertex v) {
        // Edges are collected first so the vertex's edge lists are not modified while they are
        // being iterated. The outgoing list holds one half of every incident edge.
        LinkedList/* <Edge> */edgesToBeRemoved = new LinkedList();
        for(Iterator/* <Edge> */outgoingIter = v.outgoingEdgeIterator(); outgoingIter
                .hasNext();) {
            edgesToBeRemoved.add(outgoingIter.next());
        }
        for(Iterator/* <Edge> */removalIter = edgesToBeRemoved.listIterator(); removalIter
                .hasNext();) {

            Edge curEdge = (Edge) removalIter.next();
            this.removeEdge(curEdge);
        }

        this.vertices.remove(v.listElemInGraph);
        v.listElemInGraph = null;
        // The id leaves a null hole; ids are not compacted until renumberVertices().
        this.idToVertex.set(v.getId(), null);
    }

    /**
     * @param id
     * @return the Vertex with the corresponding id or null if there is no such
     *         Vertex.
     */
    public Vertex getVertex(int id) {
        Vertex result;
        try {
            // Vector.get throws ArrayIndexOutOfBoundsException for negative ids or ids past the
            // end; holes already hold null.
            result = this.idToVertex.get(id);
        }
        catch (ArrayIndexOutOfBoundsException aioobe) {
            result = null;
        }
        return result;
    }

    /**
     * @param e
     */
    public void addEdge(Edge e) {

        /*
         * first, add outgoing and incoming edge to the from- and to-vertices,
         * respectively.
         */
        e.from.addOutgoingEdge(e);
        e.to.addIncomingEdge(e);

        /*
         * second, add the inverse edge to the from- and to-vertices,
         * respectively.
         */
        Edge inverseEdge = new Edge(e.to, e.from, e.weight);
        // The inverse shares id, myNode and the current weight. Later weight changes are not
        // mirrored automatically, see normalizeEdgeWeights(double).
        inverseEdge.id = e.id;
        inverseEdge.myNode = e.myNode;
        inverseEdge.isInverseEdge = true;

        // connect inverse edges
        e.inverse = inverseEdge;
        inverseEdge.inverse = e;

        // Each undirected edge is two directed halves, so every vertex sees it both as outgoing
        // and as incoming.
        e.to.addOutgoingEdge(inverseEdge);
        e.from.addIncomingEdge(inverseEdge);

        /*
         * finally make it a real edge in this graph and contain it within this
         * graphs edge-list.
         */
        e.listElemInGraph = this.edges.add(e);
    }

    /**
     * @param e
     */
    public void removeEdge(Edge e) {

        // Only the forward half owns listElemInGraph, so removal always works from that half.
        if(e.isInverseEdge) {// to avoid ambiguities
            e = e.inverse;
        }

        e.from.removeOutgoingEdge(e);// = inverseEdge.to.removeIncomingEdge;
        e.to.removeIncomingEdge(e);// = inverseEdge.from.removeOutgoingEdge;
        e.to.removeOutgoingEdge(e.inverse);// = e.from.removeIncomingEdge;
        e.from.removeIncomingEdge(e.inverse);// = e.to.removeOutgoingEdge;

        this.edges.remove(e.listElemInGraph);
    }

    /**
     * @param v
     * @return an iterator over all edges incident to v.
     */
    public Iterator/* <Edge> */incidentEdgeIterator(Vertex v) {
        return v.incidentEdgeIterator();
    }

    /**
     * @return an iterator over all edges of this graph.
     */
    public Iterator/* <Edge> */edgeIterator() {
        return this.edges.iterator();
    }

    /**
     * Substitutes every edge weight w with the value
     * (1 - w). Actually, this makes sense only for (and is only meant for)
     * normalized graphs.
     */
    public void invertEdgeWeights() {
        // The edge list holds one half of every edge, and setWeight writes both halves, so
        // each weight is inverted once, e.g. 0.3 becomes 0.7.
        for(Iterator/* <Edge> */edgeIterator = edgeIterator(); edgeIterator
                .hasNext();) {
            Edge curEdge = (Edge) edgeIterator.next();
            curEdge.setWeight(1 - curEdge.getWeight());
        }
    }

    /**
     * Normalizes the edge weights of this graph, i.e., divides them by the
     * maximum of all edge weights.
     */
    public void normalizeEdgeWeights() {
        // On an empty graph the maximum stays negative infinity and the loop below changes
        // nothing.
        double maxWeight = Double.NEGATIVE_INFINITY;
        for(Iterator/* <Edge> */edgeIterator = this.edgeIterator(); edgeIterator
                .hasNext();) {
            Edge curEdge = (Edge) edgeIterator.next();
            if(curEdge.weight > maxWeight) {
                maxWeight = curEdge.weight;
            }
        }
        this.normalizeEdgeWeights(maxWeight);
    }

    /**
     * Normalizes the edge weights by dividing them by the given maximum weight.
     * 
     * @param maxWeight
     */
    public void normalizeEdgeWeights(double maxWeight) {
        for(Iterator/* <Edge> */edgeIterator = this.edgeIterator(); edgeIterator
                .hasNext();) {

            Edge curEdge = (Edge) edgeIterator.next();

            // For example, a maximum of 0.5 turns 0.1 into 0.2. A maxWeight of 0 gives infinite or
            // NaN weights under IEEE division.
            curEdge.weight /= maxWeight;
            // The inverse half holds its own copy of the weight and must be updated explicitly.
            curEdge.inverse.weight = curEdge.weight;
        }
    }

    
    /**
     * Returns the sum of all edge weights in this graph.
     * 
     * @see UndirectedGraph#getSumOfEdgeWeights(double)
     * 
     * @return the sum of all edge weights
     */
    public double getSumOfEdgeWeights() {
        // A threshold of negative infinity admits every weight except NaN. Each edge is counted
        // once, because the edge list holds forward halves only.
        return this.getSumOfEdgeWeights(Double.NEGATIVE_INFINITY);
    }
    
    
    /**
     * Returns the sum of all edge weights that are at least the admissability 
     * threshold.
     * 
     * The complexity of this method is dependent on the number of edges.
     * 
     * @param admissabilityThreshold the admissability threshold
     * @return the sum of all admissable edge weights
     */
    public double getSumOfEdgeWeights(double admissabilityThreshold) {
    	
    	double sum = 0.0;
    	for (Iterator/*<Edge>*/ edgeIt = this.edgeIterator(); edgeIt.hasNext();) {
    		
    		Edge e = ((Edge) edgeIt.next());
    		
    		double weight = e.getWeight();
    		if (weight >= admissabilityThreshold) {                  
    			sum += weight;
    		}
    	}
    	
        return sum;
    }
    
    
    
    /**
     * Returns the sum of all the edge weights within a given subgraph
     * of this graph.
     * 
     * @param vertexIndices the vertex indices specifying the subgraph
     * @return the sum of all edge weights within the subgraph
     */
    public double getSumOfEdgeWeights(int[] vertexIndices) {
    	
    	return this.getSumOfEdgeWeights(vertexIndices, Double.NEGATIVE_INFINITY);
    }


    
    /**
     * Returns the sum of the edge weights within a given subgraph of this
     * graph that are at least the admissability threshold.
     * 
     * @param vertexIndices the vertex indices specifying the subgraph
     * @param admissabilityThreshold the admissability threshold
     * @return the sum of all admissable edge weights within the subgraph
     */
    public double getSumOfEdgeWeights(int[] vertexIndices, double admissabilityThreshold) {
    	
    	double sum = 0.0;
    	
    	int vertexCount = getVertexCount();
    	// Same precondition as getSubGraph(int[]): every index must be below getVertexCount().
    	boolean[] containedInSubgraph = new boolean[vertexCount];
    	
    	for (int i=0; i<vertexCount; i++) {
    		
    		containedInSubgraph[i] = false;
    	}
    	
    	for (int i=0; i<vertexIndices.length; i++) {
    		
    		containedInSubgraph[vertexIndices[i]] = true;
    	}
    	
    	/*
    	 *  Iterate over the outgoing edges of all vertices which are
    	 *  included in the subgraph and check if the edge ends at
    	 *  another vertex which is also included in the subgraph.
    	 *  If so, then add that edge weight.
    	 */
    	for (int i=0; i<vertexIndices.length; i++) {
    		
    		// Outgoing lists include the inverse halves, so each internal edge is found once from
    		// each endpoint. For example, {0, 1} with edge 0-1 of weight 0.4 sums to 0.8, and
    		// halving gives 0.4. Repeated indices inflate the sum.
    		for (Iterator/*<Edge>*/ edgeIt = this.getVertex(vertexIndices[i]).outgoingEdgeIterator(); edgeIt.hasNext();) {
				
				Edge e = (Edge) edgeIt.next();
				
				int toVertexId = e.getToVertex().getId();
				
				if (containedInSubgraph[toVertexId]) {
					
					double weight = e.getWeight();
					
					if (weight >= admissabilityThreshold) {
						
						sum += weight;
					}
				}
			}
    	}
    	
    	// every edge was seen from both of its vertices
    	return sum / 2.0;
    }
    
    
    
    /**
     * Returns an Array representing the adjacency matrix of this graph,
     * thus will not be normalized!
     * 
     * @param diagonalValue
     * @return
     */
    public double[][] createAdjacencyMatrix(double diagonalValue) {

        // Rows and columns are vertex ids, so all ids must be below getVertexCount(). Absent edges
        // stay 0.0.
        double[][] array = new double[this.getVertexCount()][this
                .getVertexCount()];

        for(Iterator/* <Vertex> */vertexIterator = this.vertexIterator(); vertexIterator
                .hasNext();) {
            Vertex curVertex = (Vertex) vertexIterator.next();

            // Both halves are visited, so the matrix is symmetric.
            for(Iterator/* <Edge> */edgeIterator = curVertex.outgoingEdgeIterator(); edgeIterator
                    .hasNext();) {

                Edge curEdge = (Edge) edgeIterator.next();
                array[curEdge.getFromVertex().getId()][curEdge.getToVertex()
                        .getId()] = curEdge.getWeight();
            }
        }

        // This runs after the edges, so diagonalValue wins over any edge stored on the diagonal.
        for(int i = 0; i < this.getVertexCount(); i++) {
            array[i][i] = diagonalValue;
        }

        return array;
    }

    /**
     * Prints a histogram of the edge weights to standard output.
     */
    public void printStatistics() {
        float[] weights = {-0.9f, -0.8f, -0.7f, -0.6f, -0.5f, -0.4f, -0.3f,
                -0.2f, -0.1f, 0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f,
                0.8f, 0.9f, 1.0f};
        int[] count = new int[weights.length];
        int uncounted = 0;
        for(Iterator/* <Edge> */edgeIterator = this.edgeIterator(); edgeIterator
                .hasNext();) {
            Edge curEdge = (Edge) edgeIterator.next();
            float curWeight = (float) curEdge.getWeight();
            int i;
            // Bucket i counts weights in (weights[i-1], weights[i]], with the first bucket also
            // taking everything up to -0.9. For example, 0.25 counts as "up to 0.3" and 0.1 as "up
            // to 0.1". Weights above 1.0 or NaN end up uncounted.
            for(i = 0; i < weights.length && curWeight > weights[i]; i++) {}
            if(i < weights.length) {
                count[i]++;
            }
            else {
                uncounted++;
            }
        }

        for(int i = 0; i < weights.length; i++) {
            System.out.println("weight up to " + weights[i] + ": " + count[i]);
        }
        System.out.println("not in range: " + uncounted);
    }

    public String toString() {
        String result = "Vertices: [";
        for(Iterator/* <Vertex> */vertexIter = this.vertices.iterator(); vertexIter
                .hasNext();) {
            result += ((Vertex) vertexIter.next()) + ", ";
        }
        result += "]\nVertexToVertexEdges: [";
        // Lists forward halves only.
        for(Iterator/* <Edge> */edgeIter = this.edges.iterator(); edgeIter
                .hasNext();) {
            result += ((Edge) edgeIter.next()) + ", ";
        }
        result += "]";
        return result;
    }


    /**
     * Small demonstration of building and modifying a graph.
     * 
     * @param args command line arguments.
     */
    public static void main(String[] args) {
        UndirectedGraph g = new UndirectedGraph(6);
        Vertex v1 = new Vertex("v1", 1);
        Vertex v2 = new Vertex("v2", 2);
        Vertex v3 = new Vertex("v3", 3);
        Vertex v4 = new Vertex("v4", 4);
        Vertex v5 = new Vertex("v5", 5);
        Vertex v6 = new Vertex("v6", 6);
        g.addVertex(v1);
        g.addVertex(v2);
        g.addVertex(v3);
        g.addVertex(v4);
        g.addVertex(v5);
        g.addVertex(v6);
        Edge e1 = new Edge(v1, v2, 0.1);
        g.addEdge(e1);
        Edge e2 = new Edge(v1, v3, 0.2);
        g.addEdge(e2);
        Edge e3 = new Edge(v4, v1, 0.3);
        g.addEdge(e3);
        Edge e4 = new Edge(v3, v4, 0.4);
        g.addEdge(e4);
        Edge e5 = new Edge(v4, v5, 0.5);
        g.addEdge(e5);
        Edge e6 = new Edge(v5, v3, 0.6);
        g.addEdge(e6);
        System.out.println(g);
        g.removeVertex(v1);
        g.removeEdge(e4);
        System.out.println(g);
        for(Iterator/* <Edge> */iter = v5.incidentEdgeIterator(); iter
                .hasNext();) {
            System.out.println(iter.next());
        }
    }


	/**
	 * Format: vertex count, vertices, edge count, forward edges. readExternal depends on this
	 * order. Inverses are not written because addEdge rebuilds them.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		
		// write vertices
		out.writeInt(this.getVertexCount());
		Iterator/*<Vertex>*/ vi = this.vertexIterator();
		while (vi.hasNext()) {
			
			Vertex curVertex = (Vertex) vi.next();
			out.writeObject(curVertex);
		}
		
		// write edges
		out.writeInt(this.getEdgeCount());
		Iterator/*<Edge>*/ ei = this.edgeIterator();
		while (ei.hasNext()) {
			
			Edge curEdge = (Edge) ei.next();
			out.writeObject(curEdge);
		}	
	}


	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		
		int count =  in.readInt();
		// Vertices must be read before edges so that edge ids can be resolved below.
		for (int i=0; i<count; i++) {
			
			// read the next vertex
			Vertex v = (Vertex) in.readObject();
			
			// insert the new vertex
			addVertex(v);
		}
		
		count = in.readInt();
		for (int i=0; i<count; i++) {
			
			/*
			 * Note:
			 * 
			 * The "from" and "to" vertices of the deserialized
			 * edge are replaced by the vertices of this graph
			 * that carry the ids stored in the edge.
			 */
			
			// read the next edge
			Edge e = (Edge) in.readObject();

			
			// get the "new" vertices
			Vertex fromVertex = getVertex(e.fromVertexId);
			Vertex toVertex = getVertex(e.toVertexId);
			
			// insert the "new" vertices into the "edge" instance
			e.from = fromVertex;
			// An id with no vertex leaves from or to null, and addEdge then throws
			// NullPointerException.
			e.to = toVertex;
			
			// add the "new" edge instance to the graph
			addEdge(e);
		}
	}
	
}
