package de.ixmelor.common.datastructures.graph.algorithms;

import de.ixmelor.common.datastructures.graph.AdjacencyMatrix;
import de.ixmelor.common.datastructures.graph.AdjacencyMatrixComp;
import de.ixmelor.common.datastructures.graph.Edge;
import de.ixmelor.common.datastructures.graph.UndirectedGraph;
import de.ixmelor.common.datastructures.graph.Vertex;

import java.awt.geom.Point2D;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * The UndirectedGraph methods remove edges from g itself, keeping each vertex's heaviest edges;
 * createKNNGraph and createMutualKNNGraph build and return a new matrix.
 */
public class KNNGraph {

	/**
	 * The weight is copied at construction, so compareTo does not see later changes to the edge's
	 * weight.
	 */
	class EdgeWithWeight implements Comparable {
		double weight;
		Edge edge;

		public EdgeWithWeight(Edge e) {
			this.edge = e;
			this.weight = e.getWeight();
		}

		@Override
		public int compareTo(Object o) {
			EdgeWithWeight other = (EdgeWithWeight) o;
			// Order is descending: a heavier edge sorts before a lighter one, so after Arrays.sort
			// index 0 holds the heaviest edge and "nearest" means largest weight. Equal weights
			// compare as 0, and Arrays.sort on objects is stable, so tied edges keep their
			// iteration order.
			if (this.weight > other.weight)
				return -1;
			if (this.weight < other.weight)
				return 1;
			return 0;
		}

	}

	/**
	 * Computes the k nearest neighbor graph (k given) in a brute-force,
	 * slow way, by explicitly comparing the distance of any vertex to all its neighbors
	 * and removing all but the k nearest.
	 *
	 * The neighbors must be connected by outgoing edges only (which is always
	 * the case in the undirected graph), since this method uses method
	 * Vertex.outgoingEdgeIterator() to get them.
	 *
	 * @param k The number of neighbors to retain in the graph.
	 */
	public void computeKNNGraphBrutal(UndirectedGraph g, int k){
		// Generate an iterator over all vertices.

		Vertex curVertex;
		Edge curEdge;
		EdgeWithWeight eww;
		Vector<EdgeWithWeight> ewwContainer;
		Iterator ei;

		Iterator vi = g.vertexIterator();
		int oldEdgeCount = g.getEdgeCount();

		while (vi.hasNext()) {
		// Get the current vertex.

			curVertex = (Vertex) vi.next();

			ewwContainer = new Vector<EdgeWithWeight>();

			ei = curVertex.outgoingEdgeIterator();

			while(ei.hasNext()){
				curEdge = (Edge) ei.next();
				eww = new EdgeWithWeight(curEdge);
				ewwContainer.add(eww);
			}

			//sort the Container
			Object[] edges = ewwContainer.toArray();

			Arrays.sort(edges);

			// Positions from k on hold the lighter edges. With k at or above this vertex's edge
			// count, nothing is removed.
			for(int i=k; i<edges.length;i++){
				g.removeEdge(((EdgeWithWeight)edges[i]).edge);
			}
		}

		int newEdgeCount = g.getEdgeCount();
		System.out.println("removed " + (oldEdgeCount - newEdgeCount)+" of "+oldEdgeCount+" edges.");
	}


	/**
	 * Finds the point in data with the biggest gradient to its neighbors.
	 * @param data The data to test.
	 * @return The index i of the point p_i which has the biggest gradient
	 * to another point.
	 */
	public int findBestGradient(Point2D[] data){

		int length = data.length;
		double maxNegGradient=0,maxPosGradient=0, curGradient;
		int minNegIndex = 0, maxPosIndex=0;

		for(int i=0;i<length-1;i++){
			curGradient = getGradient(data[i],data[i+1]);
			// Zero gradients fall into the else branch but never beat 0, so a flat or single-point
			// series returns 0. Strict comparisons keep the first of equal extremes, and on equal
			// magnitudes the positive gradient wins.
			if(curGradient>0){ // positive gradient, find the maximum.
				if(curGradient>maxPosGradient){
					maxPosGradient=curGradient;
					// A rise is credited to its left point, i.
					maxPosIndex = i;
				}
			} else { // negative gradient, find the minimum.
				if (curGradient<maxNegGradient){
					maxNegGradient=curGradient;
					// A drop is credited to its left point, i, the last one before the drop.
					minNegIndex = i;
				}
			}
		}

		if(Math.abs(maxNegGradient)>Math.abs(maxPosGradient)){
			return minNegIndex;
		} else {
			return maxPosIndex;
		}
	}

	/**
	 * Computes the gradient (slope) (y2-y1)/(x2-x1).
	 * @param p1 The first point.
	 * @param p2 The second point.
	 * @return The gradient of the given points.
	 */
	private double getGradient(Point2D p1, Point2D p2){
    	// Equal x values divide by zero. computeKNNStarSets passes x = 0, 1, 2, ..., so the
    	// divisor is always 1 there.
    	return (p2.getY()-p1.getY())/(p2.getX()-p1.getX());
	}

	/**
	 * Finds the knee in the given graph by looking for the biggest angle.
	 * @param data The graph.
	 * @return The index i of the point p_i which has the biggest angle. The
	 * angle alpha of the i-th line segment is the angle between P_i+1, P_i and
	 * P_i-1.
	 */
	public int findBestAngle(Point2D[] data){
		int bestIndex = -1;
		double bestAngle = 2*Math.PI; // 360° is the highest possible angle.
		if(data.length<3)
			throw new RuntimeException("findBestAngle: data must contain at least 3 points.");

		// The endpoints lack a neighbor on one side, so the result lies between 1 and length-2.
		for(int i=1;i<data.length-1;i++){
			double curAngle = Math.PI; // 180° is the "average" angle.

			// first compute the angle which is formed by the line segment left of p_i
			// and the x axis.
			// The point on the x axis is the point with the same y value as p_i
			// and the same x value as p_i-1.
			double gegenkatheteLinks = data[i].getX()-data[i-1].getX();
			double ankatheteLinks = data[i-1].getY()-data[i].getY();
			double hypothenuseLinks = Math.sqrt(Math.pow(ankatheteLinks,2)+Math.pow(gegenkatheteLinks,2));
			double angleLinks = Math.asin(Math.abs(gegenkatheteLinks)/hypothenuseLinks);

			// Now compute the angle which is formed by the line segment right of p_i
			// and the x axis.
			// The point on the x axis is the point with the same y value as p_i
			// and the same x value as p_i+1.
			double ankatheteRechts = data[i+1].getX() - data[i].getX();
			double gegenkatheteRechts = data[i].getY()-data[i+1].getY();
			double hypothenuseRechts = Math.sqrt(Math.pow(ankatheteRechts,2)+Math.pow(gegenkatheteRechts,2));
			double angleRechts = Math.asin(Math.abs(gegenkatheteRechts)/hypothenuseRechts);

			// Worked example for (0,2), (1,0), (2,0): angleLinks = asin(1/sqrt 5), about 26.6
			// degrees. The left point is higher, so the angle is 180 - 90 + 26.6 = 116.6 degrees.
			// The right point is level, so 0 is added. The result is the angle between the two
			// segments. Three points on a horizontal line give 180 degrees. A lower left point
			// gives 270 - angleLinks degrees before the right side is added.
			if(ankatheteLinks>=0) // p_i-1 is above or at the same height as p_i.
				curAngle+=angleLinks-Math.PI/2;
			else // p_i-1 is below p_i.
				curAngle+=Math.PI/2-angleLinks;

			if(gegenkatheteRechts>=0) // p_i+1 is below or at the same height as p_i.
				curAngle+=angleRechts;
			else // p_i+1 is above p_i.
				curAngle-=angleRechts;

			// Printed in degrees. Below, a smaller angle is a sharper knee and wins. An angle
			// within about 2% of the best (ratio above 0.98, which also admits slightly larger
			// angles) wins instead when its point has a lower y, so bestAngle can grow.
			System.out.println("angle "+i+": "+(curAngle/(2*Math.PI))*360);

			// Now check for the best angle.
			if(curAngle<bestAngle){
				// If we find a lower angle, we take this one.
				bestAngle = curAngle;
				bestIndex = i;
			} else if (bestAngle/curAngle > .98 && data[bestIndex].getY() > data[i].getY()) {
				// If we find an angle that might be equal to the best angle,
				// prefer the one with the lower y value.
				bestAngle = curAngle;
				bestIndex = i;
			}

		}
		return bestIndex;
	}

	/**
	 * Computes the KNN* sets for all vertices, where k is determined per
	 * vertex from the biggest gradient of its sorted edge weights.
	 * @param g The input graph.
	 * @return A vector containing the KNN* sets for all vertices in g. Vector[0]
	 * is the knn* set for the vertex with ID=0 in g, etc.
	 */
	private Vector<HashSet<Edge>> computeKNNStarSets(UndirectedGraph g){

		Vector<HashSet<Edge>> result = new Vector<HashSet<Edge>>();
		Vertex curVertex;
		Vector<EdgeWithWeight> ewwContainer;
		Edge curEdge;
		Iterator ei;
		EdgeWithWeight eww;

    	for(int j=0;j<g.getVertexCount();j++){

			curVertex = g.getVertex(j);

			// collect the edges to all the neighboring vertices.
			ewwContainer = new Vector<EdgeWithWeight>();
			ei = curVertex.outgoingEdgeIterator();
			while(ei.hasNext()){
				curEdge = (Edge) ei.next();
				eww = new EdgeWithWeight(curEdge);
				ewwContainer.add(eww);
			}

			// store all the EdgesWithWeight in an array and sort it by weight.
			 EdgeWithWeight[] ewwArray = new EdgeWithWeight[ewwContainer.size()];
			 for(int i=0;i<ewwContainer.size();i++)
			 	ewwArray[i]=ewwContainer.get(i);

			Arrays.sort(ewwArray);

			// now create the Point2D's used to determine the knn* distance and
			// store them in an array.
			Point2D[] points = new Point2D[ewwArray.length];
			// x is the rank and y the weight, so each gradient is the weight difference between
			// neighbors in rank.
			for(int i=0;i<ewwArray.length;i++)
	        	points[i]=new Point2D.Double(i,ewwArray[i].weight);

			// find the knn* depth (k).
			int k = 1;
			if (points.length>=3)
				k = findBestGradient(points)+1; // do +1 here because array points starts with index 0.
			System.out.println("k="+k);

			// now count the k-depth neighbors.
			int i=0;
			boolean tie;
			boolean addEdges = (i<Math.min(k,ewwArray.length));
    		HashSet knn = new HashSet();
			while(addEdges){
				knn.add(ewwArray[i].edge);
				// Both directions are stored so that an edge picked by each of its two endpoints
				// appears in two sets; computeTwoSet relies on this to find mutual neighbors.
				knn.add(ewwArray[i].edge.getInverseEdge());

				tie = false;
				if(i<ewwArray.length-1){
					// we also have to add all edges having the same weight as
					// edges 1 to k.
					tie=(ewwArray[i].edge.getWeight()==ewwArray[i+1].edge.getWeight());
				}
				i++;
				// The loop runs past k while the next weight equals the current one, so every edge
				// tied with the k-th is kept. With no edges or k <= 0 it never runs, but an empty
				// set is still added, which keeps the result index equal to the vertex index.
				addEdges = (i<Math.min(k,ewwArray.length) || tie);
			}

			result.add(knn);
    	}

    	return result;
	}

	/**
	 * Computes the KNN sets for all vertices. Analogous to KNN*, but
	 * centered on one given k, not on automatically determined k's.
	 * @param g The input graph.
	 * @param k The number of neighbors to count.
	 * @return A vector containing the KNN sets for all vertices in g. Vector[0]
	 * is the knn set for the vertex with ID=0 in g, etc.
	 */
	private Vector<HashSet<Edge>> computeKNNSets(UndirectedGraph g, int k){

		Vector<HashSet<Edge>> result = new Vector<HashSet<Edge>>();
		Vertex curVertex;
		Vector<EdgeWithWeight> ewwContainer;
		Edge curEdge;
		Iterator ei;
		EdgeWithWeight eww;

    	for(int j=0;j<g.getVertexCount();j++){

			curVertex = g.getVertex(j);

			// collect the edges to all the neighboring vertices.
			ewwContainer = new Vector<EdgeWithWeight>();
			ei = curVertex.outgoingEdgeIterator();
			while(ei.hasNext()){
				curEdge = (Edge) ei.next();
				eww = new EdgeWithWeight(curEdge);
				ewwContainer.add(eww);
			}

			// store all the EdgesWithWeight in an array and sort it by weight.
			EdgeWithWeight[] ewwArray = new EdgeWithWeight[ewwContainer.size()];
			for(int i=0;i<ewwContainer.size();i++)
			ewwArray[i]=ewwContainer.get(i);

			Arrays.sort(ewwArray);

			// now count the k closest vertices.
			int i=0;
			boolean tie;
			boolean addEdges = (i<Math.min(k,ewwArray.length));
    		HashSet knn = new HashSet();
			while(addEdges){
				knn.add(ewwArray[i].edge);
				knn.add(ewwArray[i].edge.getInverseEdge());

				tie = false;
				if(i<ewwArray.length-1){
					// we also have to add all edges having the same weight as
					// edges 1 to k.
					tie=(ewwArray[i].edge.getWeight()==ewwArray[i+1].edge.getWeight());
				}
				i++;
				// Same rule as in computeKNNStarSets: ties with the k-th weight extend the set,
				// and every vertex gets a set even if it is empty.
				addEdges = (i<Math.min(k,ewwArray.length) || tie);
			}

			result.add(knn);
    	}

    	return result;
	}

	/**
	 * Collects all edges that are contained in at least two of the given sets.
	 */
	private HashSet<Edge> computeTwoSet(Vector<HashSet<Edge>> knnSets){
		HashSet<Edge> twoSet = new HashSet<Edge>();
		HashSet<Edge> oneSet = new HashSet<Edge>();
		
		for(int i=0;i<knnSets.size();i++){
			HashSet<Edge> curSet = knnSets.get(i);
			Iterator<Edge> iter = curSet.iterator();
			while(iter.hasNext()){
				Edge curEdge = iter.next();
				// Each set is a HashSet, so an edge counts at most once per set; seeing it again
				// therefore means it is in a second, different set.
				if(oneSet.contains(curEdge)) // If edge is contained in the union of all previous sets, it is in two.
					twoSet.add(curEdge);
				oneSet.add(curEdge);
			}
		}
		return twoSet;
	}
	
	/**
	 * Creates a mutual k-nearest neighbor graph from the given graph.
	 * The original graph will contain the mutual knn graph afterwards.
	 * @param g The graph to sparsify.
	 * @param k The number of neighbors to take into account.
	 */
	public void computeMutualKNNGraph(UndirectedGraph g, int k) {
			
		// First, compute all knn sets for the given k.
		Vector<HashSet<Edge>> knnSets = computeKNNSets(g,k);
		System.out.println("knnSets done.");
		int oldEdgeCount = g.getEdgeCount();
		
		// Now, remove all edges from g which are contained in fewer than two kNN sets.
		Vector<Edge> remove = new Vector<Edge>();
		
		HashSet<Edge> twoSet = computeTwoSet(knnSets);
		
		// Set all the other edges to remove.
		Iterator edgeIterator = g.edgeIterator();
		
		while (edgeIterator.hasNext()) { 
			Edge curEdge = (Edge) edgeIterator.next();
			// Removal is deferred until the iteration ends, so g is not changed while its edge
			// iterator is open.
			if (!twoSet.contains(curEdge)) {
				remove.add(curEdge);
			}
		}
		
		for (int i=0; i<remove.size();i++){
			Edge curEdge = remove.get(i);
			g.removeEdge(curEdge);
		}

		int newEdgeCount = g.getEdgeCount();
		System.out.println("removed " + (oldEdgeCount - newEdgeCount)+" of "+oldEdgeCount+" edges.");		
	}
	
	/**
	 * Creates a mutual k-nearest neighbor* graph from the given graph.
	 * The original graph will contain the mutual knn* graph afterwards.
	 * @param g The graph to sparsify.
	 */
	public void computeMutualKNNStarGraph(UndirectedGraph g) {
			
		// First, compute all knn* sets.
		Vector<HashSet<Edge>> knnSets = computeKNNStarSets(g);
		System.out.println("knnStarSets done.");
		int oldEdgeCount = g.getEdgeCount();
		
		// Now, remove all edges from g which are contained in fewer than two kNN* sets.
		Vector<Edge> remove = new Vector<Edge>();
		
		HashSet<Edge> twoSet = computeTwoSet(knnSets);
		
		// Set all the other edges to remove.
		Iterator edgeIterator = g.edgeIterator();
		
		while (edgeIterator.hasNext()) { 
			Edge curEdge = (Edge) edgeIterator.next();
			if (!twoSet.contains(curEdge)) {
				remove.add(curEdge);
			}
		}
		
		for (int i=0; i<remove.size();i++){
			Edge curEdge = remove.get(i);
			g.removeEdge(curEdge);
		}

		int newEdgeCount = g.getEdgeCount();
		System.out.println("removed " + (oldEdgeCount - newEdgeCount)+" of "+oldEdgeCount+" edges.");
	}

	/**
	 * Computes the k nearest neighbor graph (k given) from the knn sets of
	 * all vertices and removes all edges not contained in any of them.
	 *
	 * The neighbors must be connected by outgoing edges only (which is always
	 * the case in the undirected graph), since this method uses method
	 * Vertex.outgoingEdgeIterator() to get them.
	 *
	 * @param k The number of neighbors to retain in the graph.
	 */
	public void computeKNNGraph(UndirectedGraph g, int k) {

		HashSet<Edge> keep = new HashSet<Edge>();

		g.vertexIterator();

		int oldEdgeCount = g.getEdgeCount();

		// First, compute all knn sets for the given k.
		Vector<HashSet<Edge>> knnSets = computeKNNSets(g,k);

		// Keep every edge contained in any knn set.
		for(int i=0;i<knnSets.size();i++){
			HashSet<Edge> curSet = knnSets.get(i);
			// Union: an edge stays if either endpoint chose it, whereas the mutual versions need
			// both endpoints.
			keep.addAll(curSet);
		}

		// Set all the other edges to remove.
		Vector<Edge> remove = new Vector<Edge>();
		Iterator edgeIterator = g.edgeIterator();
		while (edgeIterator.hasNext()){
			Edge curEdge = (Edge)edgeIterator.next();
			// Collected first and removed afterwards, so g is not changed during edgeIterator.
			if(!keep.contains(curEdge))
				remove.add(curEdge);
		}

		for (int i=0; i<remove.size();i++){
			Edge curEdge = remove.get(i);
			g.removeEdge(curEdge);
		}

		int newEdgeCount = g.getEdgeCount();
		System.out.println("removed " + (oldEdgeCount - newEdgeCount)+" of "+oldEdgeCount+" edges.");
	}

	/**
	 * Computes the k nearest neighbor* graph, meaning that k is determined
	 * automatically, and removes all but the k nearest.
	 * The neighbors must be connected by outgoing edges only (which is always
	 * the case in the undirected graph), since this method uses method
	 * Vertex.outgoingEdgeIterator() to get them.
	 */
	public void computeKNNStarGraph(UndirectedGraph g) {

		HashSet<Edge> keep = new HashSet<Edge>();

		g.vertexIterator();

		int oldEdgeCount = g.getEdgeCount();

		// First, compute all knn* sets.
		Vector<HashSet<Edge>> knnSets = computeKNNStarSets(g);

		// Keep every edge contained in any knn* set.
		for(int i=0;i<knnSets.size();i++){
			HashSet<Edge> curSet = knnSets.get(i);
			keep.addAll(curSet);
		}

		// Set all the other edges to remove.
		Vector<Edge> remove = new Vector<Edge>();
		Iterator edgeIterator = g.edgeIterator();
		while (edgeIterator.hasNext()){
			Edge curEdge = (Edge)edgeIterator.next();
			if(!keep.contains(curEdge))
				remove.add(curEdge);
		}

		for (int i=0; i<remove.size();i++){
			Edge curEdge = remove.get(i);
			g.removeEdge(curEdge);
		}

		int newEdgeCount = g.getEdgeCount();
		System.out.println("removed " + (oldEdgeCount - newEdgeCount)+" of "+oldEdgeCount+" edges.");
	}

	public void computeKNNGraph(AdjacencyMatrix m, int k) {
		int erased = 0;
		int[][] edges = new int[m.getVertexCount()][];
		for (int i = 0; i < m.getVertexCount(); i++) {
			int[] v = m.getAdjacentVertices(i);
			// Keeps the last k entries of getAdjacentVertices; which neighbors those are depends
			// on the order that method returns. With k or fewer neighbors, all are kept and the
			// same array is reused.
			int end = v.length - k;
			if (end <= 0)
				edges[i] = v;
			else {
				int[] e = new int[k];
				System.arraycopy(v, v.length - k, e, 0, k);
				edges[i] = e;
				erased += end;
			}
		}

		AdjacencyMatrix knn = new AdjacencyMatrixComp(m.getVertexCount(), m.getDiagonalValue(), m.getMissingValue());
		knn.setThreshold(m.getThreshold());

		for (int i = 0; i < m.getVertexCount(); i++) {
			for (int j = 0; j < edges[i].length; j++) {
				knn.setEdgeWeight(i, edges[i][j], m.getEdgeWeight(i, edges[i][j]));
			}
		}
		m.clone(knn);
		System.out.println("KNNgraph:  " + m.getEdgeCount() + " edges in graph!");
	}
	
	/**
	 * erase all edges whose weight is below the average weight of the edges
	 * of their start vertex.
	 * @return the mean of the per-vertex averages.
	 */
	public double computeAverageNNGraph(AdjacencyMatrix m) {
			double[] average = new double[m.getVertexCount()];
			for (int i = 0; i < m.getVertexCount(); i++) {
				int[] v = m.getAdjacentVertices(i);
				double sum = 0;
				for (int j = 0; j < v.length; j++) {
					sum += m.getEdgeWeight(i, v[j]);
				}
				// A vertex without neighbors gives 0/0 = NaN. No comparison with NaN is true, so
				// nothing is erased for it, but the NaN carries into the returned mean.
				average[i] = sum / v.length;
			}
			for (int i = 0; i < m.getVertexCount(); i++) {
				int[] v = m.getAdjacentVertices(i);
				for (int j = 0; j < v.length; j++) {
					if (m.getEdgeWeight(i, v[j]) < average[i])
						m.setEdgeWeight(i, v[j], m.getMissingValue());
				}
			}
			System.out.println("AverageNNgraph: " + m.getEdgeCount() + " edges in graph!");
			double totalav = 0;
			for (int i = 0; i < average.length; i++) {
				totalav += average[i];
			}
			totalav = totalav / average.length;
			return totalav;
	}

	public void computeMutualKNNGraph(AdjacencyMatrix m, int k) {
		int edgeCount = 0;
		int[][] edges = new int[m.getVertexCount()][];
		for (int i = 0; i < m.getVertexCount(); i++) {
			int[] v = m.getAdjacentVertices(i);
			int end = v.length - k;
			if (end <= 0)
				edges[i] = v;
			else {
				int[] e = new int[k];
				System.arraycopy(v, v.length - k, e, 0, k);
				edges[i] = e;
			}
		}
		AdjacencyMatrix knn = new AdjacencyMatrixComp(m.getVertexCount(), m.getDiagonalValue(), m.getMissingValue());
		knn.setThreshold(m.getThreshold());
		for (int i = 0; i < edges.length; i++) { //i is the start point.
			for (int j = 0; j < edges[i].length; j++) {
				int v = edges[i][j]; //  v is a end point
				for (int l = 0; l < edges[v].length; l++) {
					// Edge i-v is kept only if i is also among v's kept neighbors. The i-to-v
					// direction is written here, and the v-to-i direction when the outer loop
					// reaches v.
					if (edges[v][l] == i) { // if there is a connection from v to i
						double weight = m.getEdgeWeight(i, v);
						knn.setEdgeWeight(i, v, weight);
						edgeCount++;
						break;
					}
				}
			}
		}
		m.clone(knn);
	}
	
	public void computeMutualKNNGraph(AdjacencyMatrix m, double ratio) {
		int edgeCount = 0;
		int[][] edges = new int[m.getVertexCount()][];
		for (int i = 0; i < m.getVertexCount(); i++) {
			int[] v = m.getAdjacentVertices(i);
			// k scales with each vertex's degree; Math.round rounds halves up, so 10 neighbors at
			// ratio 0.25 give k = 3.
			int k = (int) Math.round(v.length * ratio );
			int end = v.length - k;
			if (end <= 0)
				edges[i] = v;
			else {
				int[] e = new int[k];
				System.arraycopy(v, v.length - k, e, 0, k);
				edges[i] = e;
			}
		}
		AdjacencyMatrix knn = new AdjacencyMatrixComp(m.getVertexCount(), m.getDiagonalValue(), m.getMissingValue());
		knn.setThreshold(m.getThreshold());
		for (int i = 0; i < edges.length; i++) { //i is the start point.
			for (int j = 0; j < edges[i].length; j++) {
				int v = edges[i][j]; //  v is a end point
				for (int l = 0; l < edges[v].length; l++) {
					if (edges[v][l] == i) { // if there is a connection from v to i
						double weight = m.getEdgeWeight(i, v);
						knn.setEdgeWeight(i, v, weight);
						edgeCount++;
						break;
					}
				}
			}
		}
		m.clone(knn);
	}
	
	public AdjacencyMatrix createMutualKNNGraph(AdjacencyMatrix m, int k) {
		int[][] edges = new int[m.getVertexCount()][];
		for (int i = 0; i < m.getVertexCount(); i++) {
			int[] v = m.getAdjacentVertices(i);
			int end = v.length - k;
			if (end <= 0)
				edges[i] = v;
			else {
				int[] e = new int[k];
				System.arraycopy(v, v.length - k, e, 0, k);
				edges[i] = e;
			}
		}
		AdjacencyMatrix knn = new AdjacencyMatrixComp(m.getVertexCount(), m.getDiagonalValue(), m.getMissingValue());
		knn.setThreshold(m.getThreshold());
		for (int i = 0; i < edges.length; i++) {
			// i is the start point.
			for (int j = 0; j < edges[i].length; j++) {
				// v is a end point
				int v = edges[i][j];
				for (int l = 0; l < edges[v].length; l++) {
					// if there is a connection from v to i
					if (edges[v][l] == i) {
						double weight = m.getEdgeWeight(i, v);
						knn.setEdgeWeight(i, v, weight);
						break;
					}
				}
			}
		}
		return knn;
	}
	
	public AdjacencyMatrix createKNNGraph(AdjacencyMatrix m, int k) {
		int erased = 0;
		int[][] edges = new int[m.getVertexCount()][];
		for (int i = 0; i < m.getVertexCount(); i++) {
			int[] v = m.getAdjacentVertices(i);
			int end = v.length - k;
			if (end <= 0)
				edges[i] = v;
			else {
				int[] e = new int[k];
				System.arraycopy(v, v.length - k, e, 0, k);
				edges[i] = e;
				erased += end;
			}
		}

		AdjacencyMatrix knn = new AdjacencyMatrixComp(m.getVertexCount(), m.getDiagonalValue(), m.getMissingValue());
		knn.setThreshold(m.getThreshold());

		for (int i = 0; i < m.getVertexCount(); i++) {
			for (int j = 0; j < edges[i].length; j++) {
				knn.setEdgeWeight(i, edges[i][j], m.getEdgeWeight(i, edges[i][j]));
			}
		}
		return knn;

	}

	public double estimateThresholdWithMST(AdjacencyMatrix m) {
		double thresh = 0;
		boolean[] contained = new boolean[m.getVertexCount()];
		for (int i = 0; i < contained.length; i++) {
			contained[i] = false;
		}

		int[][] edges = m.getEdges();
		for (int i = edges.length - 1; i >= 0; i--) {
			contained[edges[i][0]] = true;
			contained[edges[i][1]] = true;
			boolean done = true;
			for (int j = 0; j < contained.length; j++) {
				if (!contained[j]) {
					done = false;
					break;
				}
			}

			// Marks are never cleared, so once every vertex is covered, done stays true for the
			// rest of the walk. If isCoherent() is false the walk continues and thresh ends as the
			// weight of edges[0]. If some vertex is never marked, thresh stays 0.
			if (done) {
				thresh = m.getEdgeWeight(edges[i][0], edges[i][1]);
				if (m.isCoherent()) {
					break;
				}
			}
		}

		m.setThreshold(thresh);
		System.out.println("threshold: " + thresh);
		return (thresh);
	}

	public double estimateRelevanceRatioWithMST(AdjacencyMatrix m) {
		int edgeCount = 0;
		int edgesInGraph = 0;
		double ratio = 0;
		boolean[] contained = new boolean[m.getVertexCount()];
		for (int i = 0; i < contained.length; i++) {
			contained[i] = false;
		}

		int[][] edges = m.getEdges();
		for (int i = edges.length - 1; i >= 0; i--) {
			edgeCount++;
			contained[edges[i][0]] = true;
			contained[edges[i][1]] = true;
			boolean done = true;
			for (int j = 0; j < contained.length; j++) {
				if (!contained[j]) {
					done = false;
					break;
				}
			}
			if (done) {
				if (m.isCoherent()) {
					break;
				}
			}
		}
		edgesInGraph = m.getEdgeCount();
		// Fraction of edges walked until every vertex was covered; 3 of 12 edges gives 0.25. That
		// ratio then sets each vertex's k and changes m. With no edges this is 0/0.
		ratio = edgeCount / (double)edgesInGraph;
		computeMutualKNNGraph(m, ratio);
		return ratio;

	}
	
	private AdjacencyMatrix createMutualKNNGraph(AdjacencyMatrix m, double ratio) {
		int edgeCount = 0;
		int[][] edges = new int[m.getVertexCount()][];
		for (int i = 0; i < m.getVertexCount(); i++) {
			int[] v = m.getAdjacentVertices(i);
			int k = (int) Math.round(v.length * ratio );
			int end = v.length - k;
			if (end <= 0)
				edges[i] = v;
			else {
				int[] e = new int[k];
				System.arraycopy(v, v.length - k, e, 0, k);
				edges[i] = e;
			}
		}
		AdjacencyMatrix knn = new AdjacencyMatrixComp(m.getVertexCount(), m.getDiagonalValue(), m.getMissingValue());
		knn.setThreshold(m.getThreshold());
		for (int i = 0; i < edges.length; i++) { //i is the start point.
			for (int j = 0; j < edges[i].length; j++) {
				int v = edges[i][j]; //  v is a end point
				for (int l = 0; l < edges[v].length; l++) {
					if (edges[v][l] == i) { // if there is a connection from v to i
						double weight = m.getEdgeWeight(i, v);
						knn.setEdgeWeight(i, v, weight);
						edgeCount++;
						break;
					}
				}
			}
		}
		return knn;
	}


	public int estimateKWithMST(AdjacencyMatrix m) {
		int k = 0;
		double currentThresh = m.getThreshold();
		double thresh = estimateThresholdWithMST(m);
		m.setThreshold(thresh);
		for (int i = 0; i < m.getVertexCount(); i++) {
			int[] edges = m.getAdjacentVertices(i);
			int length = edges.length;
			if (length > k)
				k = length;
		}
		// Restores the caller's threshold, so only the returned k reflects the estimated one; k is
		// the largest neighbor count of any vertex under that threshold.
		m.setThreshold(currentThresh);
		return k;

	}

	public int computeEstimatedMkNNGraph(AdjacencyMatrix m) {
		int k = estimateKWithMST(m);
		computeMutualKNNGraph(m,k);
		return k;
	}

	public double computeLocalEllbowGraph(AdjacencyMatrix m) {
		double[] ellbow = new double[m.getVertexCount()];
		for (int i = 0; i < m.getVertexCount(); i++) {
			int[] v = m.getAdjacentVertices(i);
			if (v.length != 0) {
				double last = m.getEdgeWeight(i, v[0]);
				double max = 0;
				for (int j = 1; j < v.length; j++) {
					double weight = m.getEdgeWeight(i, v[j]);
					double diff = weight - last;
					// the ellbow lies before the biggest jump in weight.
					if (diff > max) {
						max = diff;
						ellbow[i] = last;
					}
					last = weight;
				}
			}
		}
		for (int i = 0; i < m.getVertexCount(); i++) {
			int[] v = m.getAdjacentVertices(i);
			for (int j = 0; j < v.length; j++) {
				if (m.getEdgeWeight(i, v[j]) < ellbow[i])
					m.setEdgeWeight(i, v[j], m.getMissingValue());
			}
		}
		System.out.println("Ellbow: " + m.getEdgeCount() + " edges in graph!");
		double totalav = 0;
		for (int i = 0; i < ellbow.length; i++) {
			totalav += ellbow[i];
		}
		totalav = totalav / ellbow.length;
		return totalav;
	}

	// like estimateThresholdWithMST, but walks the edges starting from the first one.
	public double estimateLowThresholdWithMST(AdjacencyMatrix m) {
		double thresh = 0;
		boolean[] contained = new boolean[m.getVertexCount()];
		for (int i = 0; i < contained.length; i++) {
			contained[i] = false;
		}

		int[][] edges = m.getEdges();
		// Forward walk: thresh is the weight of the edge at which coverage from the front first
		// completes, subject to the same isCoherent() rule.
		for (int i = 0; i < edges.length; i++) {
			contained[edges[i][0]] = true;
			contained[edges[i][1]] = true;
			boolean done = true;
			for (int j = 0; j < contained.length; j++) {
				if (!contained[j]) {
					done = false;
					break;
				}
			}

			if (done) {
				thresh = m.getEdgeWeight(edges[i][0], edges[i][1]);
				if (m.isCoherent()) {
					break;
				}
			}
		}

		m.setThreshold(thresh);
		System.out.println("threshold: " + thresh);
		return (thresh);
	}

	public void makePlot(double[] values, int min, double step, String outName) {

		try {
			// Only opening the file can throw IOException here; PrintWriter does not throw on
			// write errors, so those go unreported.
			PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(outName)));

			for (int i = 0; i < values.length; i++) {
				// Numeric addition runs before string concatenation, so x = i*step + min; min 2
				// and step 0.5 give 2, 2.5, 3.
				pw.println(i * step + min + " " + values[i]);
			}
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
