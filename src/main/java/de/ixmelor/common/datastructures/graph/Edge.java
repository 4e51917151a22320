package de.ixmelor.common.datastructures.graph;

import de.ixmelor.common.datastructures.DoubleLinkedListElement;
import de.ixmelor.common.datastructures.NodeReference;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An edge and the edge in its inverse field share weight, id and node; the setters below write to
 * both so the two stay equal.
 */
public class Edge extends NodeReference implements Externalizable
  {
    public Edge( Vertex from,
		 Vertex to,
		 double weight )
      {
	this.from = from;
	this.to = to;
	this.weight = weight;

        // The edge is no inverse edge:
	this.isInverseEdge = false;
      }

	public Edge( Vertex from,
				 Vertex to )
	{
		// Without a weight, an edge counts as 1.0.
		this( from, to, 1.0d );
	}
	/**
	 * Externalizable needs a public no-arg constructor; from and to stay null here, and
	 * readExternal fills only fromVertexId and toVertexId.
	 */
	public Edge()
	{
		// Useful for externalization.
	}

    public Vertex getFromVertex()
    {
        return this.from;
    }

    public Vertex getToVertex()
    {
        return this.to;
    }

    public double getWeight()
    {
        return this.weight;
    }

    public void setWeight( double weight )
    {
      this.weight = weight;
      if ( this.inverse != null )
        this.inverse.weight = weight;
    }

    public Edge getInverseEdge()
    {
        return this.inverse;
    }

    public void setId( int id )
      {
        this.id = id;
        if ( this.inverse != null )
          this.inverse.id = id;
      }

    public int getId()
      {
        return this.id;
      }

    /**********************************************************************
     *  This method is used to get from one vertex of a graph to
     *  adjacent vertices.
     *
     *  @param v   the vertex of which the incident vertex is returned.
     *
     *  @return    the vertex connected by this edge which is not v;
     *  @throws    RuntimeException if v is not part of this edge.
     **********************************************************************
     */
    public Vertex incidentVertex( Vertex v )
    {
        // Compares references, not equals(); for a loop with from == to == v it returns to.
        if (from == v)
            return to;
        else if (to == v)
            return from;
        else
            throw new RuntimeException("the vertex is not part of this edge");
    }

    /**
     * Assigns the same @param obj to both edges of an undirected edge.
     */
    public void setNode(Object obj)
    {
        this.myNode = obj;
        if ( inverse != null )
            inverse.myNode = obj;
    }

    //////////////////////////////////////////////////////
	// implementation of Externalizable:

	public void writeExternal( ObjectOutput out ) throws IOException
        {
	  // The field order here must match readExternal: id, source id, target id, weight. Both
	  // vertices must be non-null.
	  out.writeInt( id );
	  out.writeInt( from.id );
	  out.writeInt( to.id );

	  out.writeDouble( weight );
	}

   	public void readExternal( ObjectInput in )
   	  throws IOException, ClassNotFoundException
        {
	  id = in.readInt();
	  // Only the vertex ids are restored; from and to are not set here.
	  fromVertexId = in.readInt();
	  toVertexId = in.readInt();
	  weight = in.readDouble();
	}

    public String toString()
    {
        return "(" + from + "--" + weight + "--" + to + ")";
    }


    /**
     *  The source vertex of this directed edge or one of the two incident
     *  vertices of this undirected edge.
     */
    protected Vertex from;

    /**
     *  The vertex this directed edge points to or the second of the two
     *  incident vertices of this undirected edge.
     */
    protected Vertex to;

    /**
     *  If this edge is an inverse edge, this points to the original edge
     *  it refers to. Otherwise this equals <CODE>null</CODE>.
     */
    protected Edge inverse;

    /**
     *  The cost or the range this edge has. If this is an undirected edge
     *  the range of this undirected edge is stored here.
     */
    protected double weight;


    protected DoubleLinkedListElement listElemInGraph = null;

    protected DoubleLinkedListElement listElemInOutgoingEdges = null;

    protected DoubleLinkedListElement listElemInIncomingEdges = null;


    protected boolean isInverseEdge;

    protected int id;


    //for externalization:
	protected int fromVertexId;
	protected int toVertexId;

	}
