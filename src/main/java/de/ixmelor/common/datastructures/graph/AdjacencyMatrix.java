/*
 * Declares a weighted graph over vertex ids 0 to getVertexCount()-1, whose pair weights are set,
 * read and summed by id. A vertex paired with itself yields the diagonal value, and an unset pair
 * yields the missing value. A threshold decides which weights count as edges in the count, sum,
 * deviation and adjacency queries.
 */
package de.ixmelor.common.datastructures.graph;

public interface AdjacencyMatrix extends Graph {

    public abstract void normalize();

    /**
     * An implementation rescales the weights so that their average becomes 0.5, and returns the
     * factor it applied.
     */
    public abstract double normalize2();

    public abstract Object clone();

    public abstract void clone(AdjacencyMatrix o);

    public abstract double getDiagonalValue();

    public abstract double getMissingValue();

    public abstract void setEdgeWeight(int vertexFrom, int vertexTo, double weight);

    public abstract void addEdgeWeight(int vertexFrom, int vertexTo, double weight);

    public abstract double getEdgeWeight(int vertexFrom, int vertexTo);

    /**
     * Measured against a stored maximum that only updateMaxWeight refreshes, so call
     * updateMaxWeight after changing weights.
     */
    public abstract double getInverseEdgeWeight(int vertexFrom, int vertexTo);

    public abstract int getVertexCount();

    public abstract double getSumOfEdgeWeights();

    public abstract double getSumOfEdgeWeights(int[] vertices);

    public abstract double getMaxValue();
    
    public abstract double getAverage();

    public abstract double getDeviation();

    public abstract double getDeviation(int[] vertices);

    public abstract double getSimpleDeviation();

    public abstract double getSimpleDeviation(int[] vertices);

    public abstract double getSumOfAdjacentEdgeWeights(int[] vertices);

    public abstract int[] getAdjacentVertices(int vertex);

    public abstract int[][] getEdges();

    public abstract int getEdgeCount();

    public abstract int getEdgeCount(int vertex);

    public abstract int getEdgeCount(int[] vertices);

    /**
     * Weights at or below the threshold read back as the missing value, and the stored weights are
     * kept.
     */
    public abstract void setThreshold(double threshold);

    public abstract double getThreshold();

    public abstract UndirectedGraph createUndirectedGraph(UndirectedGraph g);

    public abstract boolean isNormalized();

    public abstract void setNormalized(boolean normalized);
    
    public abstract boolean isCoherent();

    public abstract void setInverseEdgeWeight(int vertexFrom, int vertexTo, double weight);

    public abstract void updateMaxWeight();
}
