/*
 * A graph vertex that holds handles to the list elements of its edges. Adding an edge stores the
 * element returned by DoubleLinkedList.add in the edge itself, and removing it hands that element
 * back, so an edge and the lists of its end vertices must be changed together. Being a
 * NodeReference lets a holder record which node carries the vertex. Serialization writes only the
 * id and the label, so a vertex that is read back starts with empty edge lists.
 */
package de.ixmelor.common.datastructures.graph;

import de.ixmelor.common.datastructures.DoubleLinkedList;
import de.ixmelor.common.datastructures.DoubleLinkedListElement;
import de.ixmelor.common.datastructures.NodeReference;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;

/**
 * A vertex with a label, an id and the lists of its outgoing and incoming edges. In an undirected
 * graph the outgoing list holds one half of every incident edge.
 */
public class Vertex extends NodeReference implements Externalizable
{
    /**
     * The edge lists come empty from their field initializers; no edge is taken here.
     */
    public Vertex( String label, int id )
    {
        this.label = label;
        this.id = id;
    }

    /**
     * Externalizable needs a public no-arg constructor; readExternal fills id and label.
     */
    public Vertex()
    {
    }

    public int getId()
    {
        return this.id;
    }

    public void setId( int id )
    {
        this.id = id;
    }

    public String getLabel()
    {
        return this.label;
    }

    /**
     * @return a vertex with the same label and id, but without edges.
     */
    public Vertex copy()
    {
        // The copy also starts with listElemInGraph null.
        return new Vertex( this.label, this.id );
    }

    public void addOutgoingEdge( Edge e )
    {
        // The returned element is kept in the edge so that removeOutgoingEdge can hand exactly
        // that element back to the list.
        e.listElemInOutgoingEdges = outgoingEdges.add( e );
    }

    public void addIncomingEdge( Edge e )
    {
        e.listElemInIncomingEdges = incomingEdges.add( e );
    }

    public void removeOutgoingEdge( Edge e )
    {
        // For an edge never added here the stored element is null, which DoubleLinkedList.remove
        // accepts without change.
        outgoingEdges.remove( e.listElemInOutgoingEdges );
        // Clearing the handle turns a repeated removal into a null no-op instead of unlinking the
        // old element again.
        e.listElemInOutgoingEdges = null;
    }

    public void removeIncomingEdge( Edge e )
    {
        incomingEdges.remove( e.listElemInIncomingEdges );
        // Cleared for the same reason as in removeOutgoingEdge.
        e.listElemInIncomingEdges = null;
    }

    public Iterator outgoingEdgeIterator()
    {
        return outgoingEdges.iterator();
    }

    public Iterator incomingEdgeIterator()
    {
        return incomingEdges.iterator();
    }

    public Iterator incidentEdgeIterator()
    {
        // This is the same list outgoingEdgeIterator returns; by the class rule it holds one half
        // of each incident edge.
        return outgoingEdges.iterator();
    }

    public int indeg()
    {
        return incomingEdges.size();
    }

    public double getSumOfOutgoingEdgeWeights()
    {
        // Sums over the outgoing list only: on the path v0-v1-v2-v3 with weights 0.1, 0.2 and 0.3,
        // v2 gives 0.2 + 0.3 = 0.5.
        double sum = 0.0;
        for ( Iterator iter = outgoingEdges.iterator(); iter.hasNext(); ) {
            sum += ( (Edge) iter.next() ).getWeight();
        }
        return sum;
    }

    public String toString()
    {
        return this.label;
    }

    public void writeExternal( ObjectOutput out ) throws IOException
    {
        // readExternal must read these back in the same order: the int first, then the label
        // object.
        out.writeInt( id );
        out.writeObject( label );
    }

    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
    {
        // The no-arg constructor runs before this, so the field initializers have already set
        // empty edge lists and a null listElemInGraph.
        id = in.readInt();
        label = (String) in.readObject();
    }


    private String label;

    /**
     * Package-private: code of this package can read or change it directly, without the setter.
     */
    int id;

    /**
     * The element of a graph's vertex list that holds this vertex; null until code of this package
     * sets it.
     */
    DoubleLinkedListElement listElemInGraph = null;

    private DoubleLinkedList outgoingEdges = new DoubleLinkedList();

    private DoubleLinkedList incomingEdges = new DoubleLinkedList();
}
