package de.ixmelor.common.datastructures.graph;

import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Stack;

/**
 * Sparse upper-triangle storage: a pair is always stored under its smaller id, so (a, b) and (b,
 * a) share one cell. Row i lists its larger partner ids in ascending order in offsets[i], with the
 * weights at the same positions in matrix[i].
 */
public class AdjacencyMatrixComp implements AdjacencyMatrix{


    private int vertexCount;
    private double[][] matrix;
    private int[][] offsets;
    private double diagonalValue;
    private int[][] sortedAdjacentVertices;
    private boolean[] dirty;
    private double threshold;
    private double missingValue;
    private boolean normalized = false;
    private double maxWeight;


    public AdjacencyMatrixComp(int vertexCount, double diagonalValue, double missingValue) {
        init(vertexCount, diagonalValue, missingValue);
    }

    private void init(int vertexCount, double diagonalValue, double missingValue){
        this.threshold = 0;
        this.vertexCount = vertexCount;
        this.diagonalValue = diagonalValue;
        this.missingValue = missingValue;
        this.maxWeight = missingValue;


        if (vertexCount == 0) {
            return;
        }

        // Only vertexCount-1 rows exist, because the highest id is never the smaller end of a
        // pair. With no vertices, the arrays stay null.
        matrix = new double[vertexCount-1][];
        offsets = new int[vertexCount-1][];

        this.sortedAdjacentVertices = new int[vertexCount][];
        this.dirty = new boolean[vertexCount];
        for (int i = 0; i < vertexCount-1; i++) {
            dirty[i] = false;
            matrix[i] = new double[0];
            offsets[i] = new int[0];
        }
        dirty[vertexCount-1] = false;

    }

    /**
     * returns a clone of this adjacency matrix
     * @return the clone
     */
    public Object clone() {
        // Weights at or below this matrix's threshold are read back as missingValue, and
        // setEdgeWeight then stores nothing for them. maxWeight is not copied; it starts again at
        // missingValue.
        AdjacencyMatrixComp m = new AdjacencyMatrixComp(vertexCount, diagonalValue, missingValue);
        m.setThreshold(threshold);
        for (int i = 0; i < m.getVertexCount(); i++) {
            for (int j = i+1; j < m.getVertexCount(); j++) {
                m.setEdgeWeight(i, j, getEdgeWeight(i, j));
            }
        }
        // set after the weights, since setEdgeWeight clears the flag
        m.setNormalized(normalized);
        return m;
    }

    public void clone(AdjacencyMatrix o) {
        // Replaces this matrix's whole state with o's. Old rows and caches are discarded.
        init(o.getVertexCount(), o.getDiagonalValue(), o.getMissingValue());
        setThreshold(o.getThreshold());
        for (int i = 0; i < o.getVertexCount(); i++) {
            for (int j = i+1; j < o.getVertexCount(); j++) {
                setEdgeWeight(i, j, o.getEdgeWeight(i, j));
            }
        }
        normalized = o.isNormalized();
    }


    /**
     * sets the threshold of this AdjacencyMatrix. All Edges in this AdjacencyMatrix will be treated
     * as if they have weight missingValue, if their weight is less than or equal to their threshold
     * @param threshold the wanted threshold
     */
    public void setThreshold(double threshold) {
        this.threshold = threshold;
        // Every cached adjacency list depends on the threshold, so all of them must be rebuilt.
        for (int i = 0; i < vertexCount; i++) {
            dirty[i] = true;
        }
    }

    /**
     * returns the threshold of this AdjacencyMatrix.
     * @return the threshold
     */
    public double getThreshold() {
        return threshold;
    }

    /**
     * returns the diagonal value of this AdjacencyMatrix. This is the value which will always be returned
     * when querying an edge weight from a vertex with itself as "to" end of the edge
     * @return the diagonal value
     */
    public double getDiagonalValue() {
        return diagonalValue;
    }

    /**
     * set the diagonal value of this AdjacencyMatrix. This is the value which will always be returned
     * when querying an edge weight from a vertex with itself as "to" end of the edge
     * @param diagonalValue the wanted diagonal value
     */
    public void setDiagonalValue(double diagonalValue) {
        this.diagonalValue = diagonalValue;
    }

    /**
     * returns the value which will be returned when querying for an edge weight which has not yet been set manually.
     * @return the missing value
     */
    public double getMissingValue() {
        return missingValue;
    }

    public void setMissingValue(double missingValue) {
        this.missingValue = missingValue;
    }

    /**
     * sets the weight of the edge between two vertices. If the ids of the vertices are equal,
     * the weight is not set and the diagonal value remains in use.
     * @param vertexFrom the id of the vertex at the "from" end of the edge
     * @param vertexTo the id of the vertex at the "to" end of the edge
     * @param weight the wanted weight
     */
    public void setEdgeWeight(int vertexFrom, int vertexTo, double weight) {
        
        //if vertex ids are equal, do nothing
        if (vertexFrom == vertexTo ||
            vertexFrom >= vertexCount ||
            vertexTo >= vertexCount) {
            return;
        }
        
        //normalize
        if (vertexFrom > vertexTo) {
            int temp = vertexTo;
            vertexTo = vertexFrom;
            vertexFrom = temp;
        }

        int index;
        //if weight is missingValue, edge weight should be removed
        if (weight == missingValue) {
            //check if edge is being used
            index = hasOffset(vertexFrom, vertexTo);
            if (index < 0) {
                return;
            }
        } else {
            //get the index into the matrix of a given vertex pair
            index = getOffset(vertexFrom, vertexTo);
        }

        matrix[vertexFrom][index] = weight;

        // Both endpoints' adjacency lists include this edge, so both caches go stale.
        setDirty(vertexFrom);
        setDirty(vertexTo);
        this.normalized = false;
    }

    /**
     * adds to the weight value of the edge between two vertices. If the ids of the vertices are equal,
     * nothing is done.
     * @param vertexFrom the id of the vertex at the "from" end of the edge
     * @param vertexTo the id of the vertex at the "to" end of the edge
     * @param weight the weight value which will be added
     */
    public void addEdgeWeight(int vertexFrom, int vertexTo, double weight) {
        
        //if vertex ids are equal, do nothing
        if (vertexFrom == vertexTo ||
            vertexFrom >= vertexCount ||
            vertexTo >= vertexCount) {
            return;
        }
        
        //normalize
        if (vertexFrom > vertexTo) {
            int temp = vertexTo;
            vertexTo = vertexFrom;
            vertexFrom = temp;
        }

        //get the index into the matrix of a given vertex pair
        int index = getOffset(vertexFrom, vertexTo);
        
        matrix[vertexFrom][index] += weight;

        setDirty(vertexFrom);
        setDirty(vertexTo);
        this.normalized = false;
    }


    /**
     * returns the weight of the edge between two vertices. If either of the vertices has the same id as the
     * other, the diagonal value is returned.
     * @param vertexFrom the id of the vertex at the "from" end of the edge
     * @param vertexTo the id of the vertex at the "to" end of the edge
     * @return the weight
     */
    public double getEdgeWeight(int vertexFrom, int vertexTo) {
        //if vertex ids are equal, return the diagonal value
        if (vertexFrom == vertexTo) {
            return diagonalValue;
        }

        //normalize
        if (vertexFrom > vertexTo) {
            int temp = vertexTo;
            vertexTo = vertexFrom;
            vertexFrom = temp;
        }


        int index = hasOffset(vertexFrom, vertexTo);

        //if there is no edge with given parameters, return default value
        if (index == -1) {
            return missingValue;
        //return the weight of the edge
        } else if (matrix[vertexFrom][index] > threshold) {
            return matrix[vertexFrom][index];
        //unless its weight is below the threshold
        } else {
            return missingValue;
        }

    }
    
    public void updateMaxWeight() {
    	this.maxWeight = getMaxValue();
    }
    
    /**
     * Stores maxWeight - weight. For example, with maxWeight 10 and weight 3, the stored weight is
     * 7.
     */
    public void setInverseEdgeWeight(int vertexFrom, int vertexTo, double weight) {
    	setEdgeWeight(vertexFrom, vertexTo, maxWeight - weight);
    }
    
    public double getInverseEdgeWeight(int vertexFrom, int vertexTo) {
    	return maxWeight - getEdgeWeight(vertexFrom, vertexTo);
    }
    
    public int getVertexCount() {
        return vertexCount;
    }

    public double getSumOfEdgeWeights() {
        double sum = 0;
        double weight;
        for (int i = 0; i < vertexCount; i++)
            for (int j = i+1; j < vertexCount; j++)
                if ((weight = getEdgeWeight(i, j)) > threshold) {
                    sum += weight;
                }
        
        return sum;
    }

    public double getSumOfEdgeWeights(int[] vertices) {
    	double sum = 0;
        double weight;
        // Duplicate ids in vertices are counted once.
        boolean[] isInSubgraph = new boolean[vertexCount];
        for (int i = 0; i < vertexCount; i++)
            isInSubgraph[i] = false;
        for (int i = 0; i < vertices.length; i++)
            isInSubgraph[vertices[i]] = true;
        for (int i = 0; i < vertexCount; i++)
            if (isInSubgraph[i])
                for (int j = i+1; j < vertexCount; j++)
                    if (isInSubgraph[j] && (weight = getEdgeWeight(i, j)) > threshold)
                        sum += weight;
        
        return sum;
    }

    public double getMaxValue() {
        double max = missingValue;
        double weight;
        for (int i = 0; i < vertexCount; i++)
            for (int j = i+1; j < vertexCount; j++)
                if ((weight = getEdgeWeight(i, j)) > max) {
                    max = weight;
                }
        
        return max;
    }
    
    public double getAverage() {
        double sum = getSumOfEdgeWeights();
        // Mean over all n(n-1)/2 pairs, with absent pairs adding 0 to the sum. For example, 4
        // vertices with a sum of 3 give 2*3/12 = 0.5. With fewer than two vertices the divisor is
        // 0, and the result is NaN or Infinity.
        double mean = (2 * sum) / (vertexCount*(vertexCount-1));

        return mean;
    }

    public double getDeviation() {
        double deviation = 0;
        double sum = getSumOfEdgeWeights();
        double mean = (2 * sum) / (vertexCount*(vertexCount-1));
        double weight;
        for (int i = 0; i < vertexCount; i++)
            for (int j = i+1; j < vertexCount; j++)
                if ((weight = getEdgeWeight(i, j)) > threshold) {
                    deviation += Math.pow(weight - mean, 2);
                } else {
                    deviation += Math.pow(missingValue - mean, 2);
                }

        // (n(n-1)-2)/2 equals pairs-1, so this is the sample standard deviation over all pairs.
        // For example, 3 vertices give 2*dev/4 = dev/2.
        return Math.sqrt( ((2*deviation) / ((vertexCount*(vertexCount-1)-2))) );
    }

    public double getDeviation(int[] vertices) {
        double deviation = 0;
        double sum = getSumOfEdgeWeights(vertices);
        //normalized by number of other vertices present
        double mean = (2 * sum) / (vertices.length*(vertices.length-1));
        double weight;
        boolean[] isInSubgraph = new boolean[vertexCount];
        for (int i = 0; i < vertexCount; i++)
            isInSubgraph[i] = false;
        for (int i = 0; i < vertices.length; i++)
            isInSubgraph[vertices[i]] = true;
        for (int i = 0; i < vertexCount; i++)
            if (isInSubgraph[i])
                for (int j = i+1; j < vertexCount; j++)
                    if (isInSubgraph[j]) {
                        if ((weight = getEdgeWeight(i, j)) > threshold) {
                            deviation += Math.pow(weight - mean, 2);
                        } else {
                            deviation += Math.pow(missingValue - mean, 2);
                        }
                    }

        return Math.sqrt( ((2*deviation) / ((vertices.length*(vertices.length-1)-2))) );
    }

    public double getSimpleDeviation() {
        double deviation = 0;
        double sum = getSumOfEdgeWeights();
        double mean = (2 * sum) / (vertexCount*(vertexCount-1));
        double weight;
        for (int i = 0; i < vertexCount; i++)
            for (int j = i+1; j < vertexCount; j++)
                if ((weight = getEdgeWeight(i, j)) > threshold) {
                    double factor = weight - mean;
                    if (factor < 0) {
                        factor *= -1;
                    }
                    deviation += factor;
                } else {
                    double factor = missingValue - mean;
                    if (factor < 0) {
                        factor *= -1;
                    }
                    deviation += factor;
                }

        // Mean absolute deviation over all n(n-1)/2 pairs.
        return (2*deviation) / ((vertexCount*(vertexCount-1)));
    }

    public double getSimpleDeviation(int[] vertices) {
        double deviation = 0;
        double sum = getSumOfEdgeWeights(vertices);
        //normalized by number of other vertices present
        double mean = (2 * sum) / (vertices.length*(vertices.length-1));
        double weight;
        boolean[] isInSubgraph = new boolean[vertexCount];
        for (int i = 0; i < vertexCount; i++)
            isInSubgraph[i] = false;
        for (int i = 0; i < vertices.length; i++)
            isInSubgraph[vertices[i]] = true;
        for (int i = 0; i < vertexCount; i++)
            if (isInSubgraph[i])
                for (int j = i+1; j < vertexCount; j++)
                    if (isInSubgraph[j]) {
                        if ((weight = getEdgeWeight(i, j)) > threshold) {
                            double factor = weight - mean;
                            if (factor < 0) {
                                factor *= -1;
                            }
                            deviation += factor;
                        } else {
                            double factor = missingValue - mean;
                            if (factor < 0) {
                                factor *= -1;
                            }
                            deviation += factor;
                        }
                    }

        return (2*deviation) / ((vertices.length*(vertices.length-1)));
    }

    public double getSumOfAdjacentEdgeWeights(int[] vertices) {
    	double sum = 0;
        double weight;
        boolean[] isInSubgraph = new boolean[vertexCount];
        for (int i = 0; i < vertexCount; i++)
            isInSubgraph[i] = false;
        for (int i = 0; i < vertices.length; i++)
            isInSubgraph[vertices[i]] = true;
        // A pair (i, j) with i < j counts once when i or j is in the set.
        for (int i = 0; i < vertexCount; i++)
            for (int j = i+1; j < vertexCount; j++)
                if ((isInSubgraph[i] || isInSubgraph[j]) && (weight = getEdgeWeight(i, j)) > threshold) {
                    sum += weight;
                }
        
        return sum;
    }

    public int[] getAdjacentVertices(int vertex) {
        // The list is rebuilt when it was never built or when a write or threshold change marked
        // it dirty. An empty result is not cached.
        if (this.sortedAdjacentVertices[vertex] == null || dirty[vertex]) {
            int edgeCount = getEdgeCount(vertex);
            if (edgeCount == 0) {
                return new int[0];
            }
            double weight;
            double[] weights = new double[edgeCount];
            int[] offsets = new int[edgeCount];
            int offset = 0;

            //put adjacent vertices into array and sort
            for (int i = 0; i < vertexCount; i++) {
                if (i != vertex) {
                    if ((weight = getEdgeWeight(vertex, i)) > threshold) {
                        offsets[offset] = i;
                        weights[offset] = weight;
                        offset++;
                    }
                }
            }
            // Sorted by ascending weight. The returned array is the cached one, shared by every
            // later call until it is rebuilt.
            sort(weights, offsets, 0, weights.length-1);
            sortedAdjacentVertices[vertex] = offsets;
            dirty[vertex] = false;
        }
        return sortedAdjacentVertices[vertex];
    }

    public int[][] getEdges() {
        int edgeCount = this.getEdgeCount();
        // sort needs at least one element, since hi is weights.length-1.
        if (edgeCount == 0) {
            return new int[0][];
        }
        double weight;
        double[] weights = new double[edgeCount];
        // Each row is {i, j} with i < j. Rows are ordered by ascending edge weight.
        int[][] offsets = new int[edgeCount][2];
        int offset = 0;

        //put edges into array and sort
        for (int i = 0; i < vertexCount; i++) {
            for (int j = i+1; j < vertexCount; j++) {
                if ((weight = getEdgeWeight(i, j)) > threshold) {
                    offsets[offset][0] = i;
                    offsets[offset][1] = j;
                    weights[offset] = weight;
                    offset++;
                }
            }
        }
        sort(weights, offsets, 0, weights.length-1);
        return offsets;
    }

    public int getEdgeCount(int vertex) {
        int edgeCount = 0;

        for (int i = 0; i < vertexCount; i++)
            if (i != vertex)
                if (getEdgeWeight(vertex,i) > threshold) {
                    edgeCount++;
                }

        return edgeCount;
    }

    public int getEdgeCount(int[] vertices) {
        int count = 0;
        boolean[] isInSubgraph = new boolean[vertexCount];
        for (int i = 0; i < vertexCount; i++)
            isInSubgraph[i] = false;
        for (int i = 0; i < vertices.length; i++)
            isInSubgraph[vertices[i]] = true;
        for (int i = 0; i < vertexCount; i++)
            if (isInSubgraph[i])
                for (int j = i+1; j < vertexCount; j++)
                    if (isInSubgraph[j] && getEdgeWeight(i, j) > threshold) {
                        count++;
                    }

        return count;
    }

    public int getEdgeCount() {
        int count = 0;
        double weight;
        for (int i = 0; i < vertexCount; i++)
            for (int j = i+1; j < vertexCount; j++)
                if ((weight = getEdgeWeight(i, j)) > threshold) {
                    count++;
                }

        return count;
    }

    public void setDirty(int vertex) {
        dirty[vertex] = true;
    }

    /**
     * looks up the index of the weight between vertexFrom and vertexTo, creating an entry if none exists
     * @param vertexFrom the smaller vertex id
     * @param vertexTo the larger vertex id
     * @return the index of the weight between vertexFrom and vertexTo
     */
    private int getOffset(int vertexFrom, int vertexTo) {
        // Requires vertexFrom < vertexTo, so vertexFrom names an existing row.
        int[] offs = offsets[vertexFrom];

        if (offs.length == 0) {
            offsets[vertexFrom] = new int[] {vertexTo};
            matrix[vertexFrom] = new double[] {0};

            return 0;
        }

        //logarithmic lookup of vertexId
        int left = 0, right = offs.length - 1;
        int middle;

        while (left <= right) {
            middle = (left + right) / 2;
            if (vertexTo < offs[middle]) {
                right = middle - 1;
            } else if (vertexTo > offs[middle]) {
                left = middle + 1;
            } else {
                return middle;
            }
        }

        //if no edge exists, we need to create one...
        int[] i = new int[offs.length + 1];
        double[] vals = matrix[vertexFrom];
        double[] v = new double[vals.length + 1];
        System.arraycopy(offs, 0, i, 0, right+1);
        System.arraycopy(vals, 0, v, 0, right+1);

        i[right+1] = vertexTo;
        v[right+1] = 0;

        System.arraycopy(offs, right+1, i, right+2, offs.length-right-1);
        System.arraycopy(vals, right+1, v, right+2, vals.length-right-1);

        //update matrix and offsets
        matrix[vertexFrom] = v;
        offsets[vertexFrom] = i;

        return right+1;
    }

    /**
     * Lookup only: returns -1 when the pair has no entry and never allocates.
     */
    private int hasOffset(int vertexFrom, int vertexTo) {
        int[] offs = offsets[vertexFrom];

        if (offs.length == 0) {
            return -1;
        }

        //logarithmic lookup of vertexId
        int left = 0, right = offs.length - 1;
        int middle;

        while (left <= right) {
            middle = (left + right) / 2;
            if (vertexTo < offs[middle]) {
                right = middle - 1;
            } else if (vertexTo > offs[middle]) {
                left = middle + 1;
            } else {
                return middle;
            }
        }

        return -1;
    }

    /**
     * sorts the elements of toSort array and keeps the elements of keepAligned aligned to toSort
     * E.g.: toSort {2,1}
     *       keepAligned {3,4}
     *       will be sorted to
     *       toSort {1,2}
     *       keepAligned {4,3}
     * @param toSort the array which will be sorted
     * @param keepAligned the array which will be aligned parallel to toSort
     * @param lo start index for sorting
     * @param hi end index for sorting
     */
    private void sort(double[] toSort, int[] keepAligned, int lo, int hi) {
        // Quicksort with the middle element as pivot, ascending. Equal weights may come out in any
        // order. Each swap is mirrored in keepAligned.
        int i = lo;
        int j = hi;
        double x = toSort[(lo+hi)/2];
        do {
            while (toSort[i]<x) i++;
            while (toSort[j]>x) j--;
            if (i<=j) {
                swap(toSort, i, j);
                swap(keepAligned, i, j);
                i++;
                j--;
            }
        } while (i<=j);
        if (lo<j) sort(toSort, keepAligned, lo, j);
        if (i<hi) sort(toSort, keepAligned, i, hi);
    }

    private void sort(double[] toSort, int[][] keepAligned, int lo, int hi) {
        int i = lo;
        int j = hi;
        double x = toSort[(lo+hi)/2];
        do {
            while (toSort[i]<x) i++;
            while (toSort[j]>x) j--;
            if (i<=j) {
                swap(toSort, i, j);
                swap(keepAligned, i, j);
                i++;
                j--;
            }
        } while (i<=j);
        if (lo<j) sort(toSort, keepAligned, lo, j);
        if (i<hi) sort(toSort, keepAligned, i, hi);
    }

    private void swap(int[] x, int i, int j) {
        int t=x[i]; x[i]=x[j]; x[j]=t;
    }

    private void swap(double[] x, int i, int j) {
        double t=x[i]; x[i]=x[j]; x[j]=t;
    }

    private void swap(int[][] x, int i, int j) {
        int t1=x[i][0], t2 = x[i][1]; x[i][0]=x[j][0]; x[i][1]=x[j][1]; x[j][0] = t1; x[j][1] = t2;
    }

    /**
     * Vertices are named by their decimal id. Only pairs above the threshold whose weight differs
     * from missingValue become edges.
     */
    public UndirectedGraph createUndirectedGraph(UndirectedGraph g) {
        for (int i = 0; i < vertexCount; i++) 
            g.addVertex(new Vertex(new Integer(i).toString(), i));

        for (int i = 0; i < vertexCount; i++) {
            for (int j = i+1; j < vertexCount; j++) {
                double weight = getEdgeWeight(i,j);
                if (weight > threshold && weight != missingValue) {
                    Edge e = new Edge(g.getVertex(i), g.getVertex(j));
                    e.setWeight(weight);
                    g.addEdge(e);
                }
            }
        }

        return g;
    }

    // Daten so skalieren, dass der groesste Wert 1 ist.
    public void normalize() {
        // scaling factor so that the max weight is 1.
        double maxweight = 0;
        // The search starts at 0, so if no weight is positive, maxweight stays 0 and scale becomes
        // infinite. For example, a max of 4 gives a scale of 0.25.
        for (int i = 0; i < vertexCount; i++) {
            for (int j = i + 1; j < vertexCount; j++) {
                double weight = getEdgeWeight(i,j);
                if (weight > maxweight)
                    maxweight = weight;
            }
        }
        System.out.println("maxweight: "+maxweight);
        double scale = 1/maxweight;

        // scale edges
        for (int i = 0; i < vertexCount; i++) 
            for (int j = i + 1; j < vertexCount; j++) 
                scaleEdgeWeight(i, j, scale);

        // scale threshold
        threshold = threshold * scale;
    }

    //daten so skalieren, dass ein gewisser avg wert erreicht wird
    public double normalize2() {
        double newAverage = 0.5;

        //calculate scaling factor so that avg is set to newAverage
        double average = (2 * getSumOfEdgeWeights()) / (vertexCount*(vertexCount-1));
        // For example, an average of 2 gives a scale of 0.25. The scale is returned so the caller
        // can undo it, and an average of 0 makes it infinite.
        double scale = newAverage/average;

        // scale edges
        for (int i = 0; i < vertexCount; i++)
            for (int j = i + 1; j < vertexCount; j++)
                scaleEdgeWeight(i, j, scale);

        // scale threshold
        threshold = threshold * scale;

        return scale;
    }

    private void scaleEdgeWeight(int i, int j, double scale) {
        // The stored weight, also one at or below the threshold; a pair without an edge stays so.
        int index = hasOffset(i, j);
        if (index != -1)
            setEdgeWeight(i, j, matrix[i][index] * scale);
    }

    public boolean isNormalized() {
        return normalized;
    }

    public void setNormalized(boolean normalized) {
        this.normalized = normalized;
    }

    /** returns true if the graph is coherent, else false */
    public boolean isCoherent () {
        // Depth-first search from vertex 0 over the above-threshold adjacency lists. A matrix
        // without vertices has no vertex to miss.
        if (vertexCount == 0)
            return true;
        boolean[] reachable = new boolean[vertexCount];
        boolean[] visited = new boolean[vertexCount];
        Stack<Integer> stack = new Stack<Integer> ();
        
        int i = 0;
        do {
            int[] v = getAdjacentVertices(i);
            
            reachable[i] = true;
            for (int j = 0; j < v.length; j++) {
                stack.push(v[j]);
            }
            
            visited[i] = true;
            do {
                try {
                    i = stack.pop();
                } catch (EmptyStackException e) {
                    // stack exhausted: coherent only if every vertex was visited
                    for (int k = 0; k < visited.length; k++) {
                        if (!visited[k]) {
                            return false;
                        }
                    }
                    return true;
                }
            } while (visited[i]);
        } while (true);
    }

	public Iterator edgeIterator() {
		throw new RuntimeException ("AdacencyMatrix has no Iterator");
	}

	public Iterator vertexIterator() {
		throw new RuntimeException ("AdacencyMatrix has no Iterator");
	}

	public double getSumOfEdgeWeights(double threshold) {
		// Changes the threshold for all later queries, as setThreshold does.
		setThreshold(threshold);
		return getSumOfEdgeWeights ();
	}

	public double getSumOfEdgeWeights(int[] vertices, double threshold) {
		setThreshold(threshold);
		return getSumOfEdgeWeights (vertices);
	}

}
