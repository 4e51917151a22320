package de.ixmelor.common.datastructures.graph;

import de.ixmelor.common.datastructures.DoubleLinkedList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Vertices are kept in a list in insertion order and also indexed by id in idToVertex, so a vertex
 * id doubles as its index there and must be non-negative.
 */
public class DirectedGraph implements Graph
{
    /**
     *  Creates an instance of the datastructure <CODE>Graph</CODE>.<P>
     *
     *  It does not yet hold any vertices or edges. So by calling another
     *  method (like {@link #addVertex(Vertex) addVertex}) elements can
     *  be added to this graph.
     */
    public DirectedGraph()
    {
        idToVertex = new Vector();
    }


    /**
     * The estimate only sets the Vector's initial capacity; its size stays 0, so getVertex throws
     * for every id until vertices are added.
     */
    public DirectedGraph(int anEstimatedNumberOfVertices)
    {
        idToVertex = new Vector(anEstimatedNumberOfVertices);
    }


    /**
     *  Adds a vertex to this graph.<P>
     *
     *  The vertex is registered under its id; a vertex previously
     *  registered under the same id is replaced in the id mapping.
     *
     *  @param aVertex  the vertex that is added.
     */
    public void addVertex( Vertex aVertex )
    {
        // The returned list element is kept on the vertex so removeVertex can unlink it from the
        // list directly.
        aVertex.listElemInGraph = vertices.add( aVertex );

        // Pads with null up to the vertex id because Vector.set throws for an index at or past the
        // size; e.g. an empty table and id 3 get four nulls (indices 0 to 3) before the set.
        for ( int i = idToVertex.size(); i <= aVertex.getId(); i++ ) {
            idToVertex.add( null );
        }

        idToVertex.set( aVertex.getId(), aVertex );
    }


    public Iterator vertexIterator()
    {
        return vertices.iterator();
    }


    public int getVertexCount()
    {
        return vertices.size();
    }


    public int getEdgeCount()
    {
        return edges.size();
    }


    /**********************************************************************
     *  Removes an vertex from the graph together with all its
     *  incident edges.
     *
     *  @param aVertex  the vertex that is deleted.
     **********************************************************************
     */
    public void removeVertex( Vertex aVertex )
    {
        // remove all incident edges
        LinkedList edgesToBeRemoved = new LinkedList();

        // Edges are copied into a separate list first because removeEdge changes the vertex's own
        // edge lists, which would disturb these iterators if removal happened while iterating.
        Iterator outgoingIter = aVertex.outgoingEdgeIterator();
        while ( outgoingIter.hasNext() ) {
            edgesToBeRemoved.add( outgoingIter.next() );
        }

        Iterator incomingIter = aVertex.incomingEdgeIterator();
        while ( incomingIter.hasNext() ) {
            edgesToBeRemoved.add( incomingIter.next() );
        }

        Iterator removalIter = edgesToBeRemoved.listIterator();
        while ( removalIter.hasNext() ) {
            Edge someEdge = (Edge)removalIter.next();
            removeEdge(someEdge);
        }

        // remove vertex from graph
        vertices.remove( aVertex.listElemInGraph );
        // The slot is set to null rather than removed so every other vertex keeps its id as its
        // index.
        idToVertex.set(aVertex.getId(),null);
    }


    /**
     * Returns null for a removed id or a padding gap; an id at or beyond the table size throws
     * ArrayIndexOutOfBoundsException.
     */
    public Vertex getVertex( int anId )
    {
        return (Vertex)idToVertex.get( anId );
    }


    /**********************************************************************
     *  Adds an edge to the graph and registers it at its source and
     *  target vertices.
     *
     *  @param e      the edge that is added.
     **********************************************************************
     */
    public void addEdge( Edge e )
    {
        // Both endpoints must be set; the edge is registered with its vertices before it is added
        // to the graph's edge list.
        e.from.addOutgoingEdge(e);
        e.to.addIncomingEdge(e);
        // The list element is kept so removeEdge can unlink this edge from the edge list.
        e.listElemInGraph = edges.add( e );
    }


    /**********************************************************************
     *  Removes an edge from the graph.
     *
     *  @param e  the edge that is removed.
     *********************************************************************/
    public void removeEdge( Edge e )
    {
        e.from.removeOutgoingEdge(e);
        e.to.removeIncomingEdge(e);
        edges.remove( e.listElemInGraph );
    }


    public Iterator outgoingEdgeIterator( Vertex v )
    {
        return v.outgoingEdgeIterator();
    }


    public Iterator incomingEdgeIterator( Vertex v )
    {
        return v.incomingEdgeIterator();
    }


    public Iterator edgeIterator()
    {
        return edges.iterator();
    }


    /**********************************************************************
     *  Returns a string representation of this graph.
     **********************************************************************
     */
    public String toString()
    {
        String result = "Vertices: [";

        Iterator vertexIter = vertices.iterator();
        while ( vertexIter.hasNext() )
        {
            // Every element, including the last, is followed by ", ".
            result = result + (Vertex)vertexIter.next() + ", ";
        }

        result = result + "]\nVertexToVertexEdges: [";

        Iterator edgeIter = edges.iterator();
        while ( edgeIter.hasNext() )
        {
            result = result + (Edge)edgeIter.next() + ", ";
        }

        result += "]";

        return result;
    }


    public static void main(String[] args)
    {
        DirectedGraph g = new DirectedGraph(6);
        Vertex v1, v2, v3, v4, v5, v6;
        v1 = new Vertex("v1", 1);
        v2 = new Vertex("v2", 2);
        v3 = new Vertex("v3", 3);
        v4 = new Vertex("v4", 4);
        v5 = new Vertex("v5", 5);
        v6 = new Vertex("v6", 6);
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
        // Removing v1 also removes e1, e2 and e3; removing e6 then leaves e4 and e5 in the edge
        // list.
        g.removeVertex(v1);
        g.removeEdge(e6);
        System.out.println(g);
        Iterator iter = v4.incidentEdgeIterator();
        while (iter.hasNext())
            System.out.println(iter.next());
    }


    /**
     *  All edges of this graph.
     */
    private DoubleLinkedList edges = new DoubleLinkedList();

    /**
     *  All vertices of this graph.
     */
    private DoubleLinkedList vertices = new DoubleLinkedList();

    /**
     *  Maps the ids of the vertices to the vertices.
     */
    private Vector idToVertex = null;

    public double getSumOfEdgeWeights( int[] aVertexSet, double threshold )
    {
        throw new RuntimeException("SumOfEdgeWeights not implemented, yet.");
    }


    public double getSumOfEdgeWeights( double threshold )
    {
        throw new RuntimeException("SumOfEdgeWeights not implemented, yet.");
    }

}
