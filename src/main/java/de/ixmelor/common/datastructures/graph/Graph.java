package de.ixmelor.common.datastructures.graph;

import java.util.Iterator;

/**
 *  This is the more or less basic interface a graph implementation must
 *  implement. Naturally, this interface is rather vaguely described,
 *  which is due to the fact that graphs are superclasses of various
 *  graphs with very different attributes &ndash; like the kind of the
 *  graph: undirected or directed. On the other hand this somewhat vague
 *  description states a minimum content that every Graph must guarantee.
 *  Of course every subinterface of the <CODE>Graph</CODE>-Interface may
 *  have more demands.<P>
 *
 *  After all the description is that vague because a graph usually
 *  provides various methods for adding, removing vertices, edges etc.,
 *  which differ in the way the new vertex/edge is connected to the
 *  vertices/edges that already exist in the graph.
 */
public interface Graph
{
    /**
     *  Returns the number of vertices in this graph.
     *
     *  @return the number of vertices in this graph.
     */
    public int getVertexCount();

    /**
     *  Returns the number of edges in this graph.
     *
     *  @return the number of edges in this graph.
     */
    public int getEdgeCount();

    /**
     *  Gives access to all the vertices this graph contains.<P>
     *
     *  The order of the vertices that are returned by the iterator is
     *  not specified and the used <CODE>Iterator</CODE> instance
     *  allows not to remove any elements from the graph.
     *
     *  @return an iterator for all vertices in this graph. The
     *          vertices from this iterator are independent  of those
     *          that are returned by an earlier call to this method.
     */
    public Iterator vertexIterator();

    /**
     *  Gives access to all the edges this graph contains.<P>
     *
     *  The order of the edges that are returned by the iterator is not
     *  specified and the used <CODE>Iterator</CODE> instance allows
     *  not to remove any elements from the graph.
     *
     *  @return an iterator for all edges in this graph. The edges from
     *          this iterator are independent of those that are
     *          returned by an earlier call to this method.
     */
    public Iterator edgeIterator();

    /**
     * Returns the sum of all edge-weights of edges who's weight is greater,
     * than the given threshold.
     */
    public double getSumOfEdgeWeights( double threshold );

    /**
     * Returns the sum of all edge-weights of edges between the vertex-set V
     * and it's complement V' who's edge-weight is above the given threshold.
     */
    public double getSumOfEdgeWeights( int[] V, double threshold );
}
