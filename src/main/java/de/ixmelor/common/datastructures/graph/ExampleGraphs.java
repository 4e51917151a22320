package de.ixmelor.common.datastructures.graph;

import java.util.Random;

public class ExampleGraphs
{

    public ExampleGraphs()
    {
    }


    /**
     * Ids 1 and 2 select the fixed graphs; any other id builds a random graph with at most 99
     * vertices and about 10% of vertex pairs connected.
     */
    public AdjacencyMatrix getGraph( UndirectedGraph g,
				     int id )
    {
        switch(id)
	    {
	    case 1: return graph1(g);
	    case 2: return graph2(g);
	    default: return randomGraph(g,0.9,100);
	    }
    }

    /**********************************************************************
     *  fills graph g with a default scenario
     *  - graph is undirected
     *  - has two clusters
     *  - there is one connecting edge between the two clusters
     **********************************************************************/
    public AdjacencyMatrix graph1(UndirectedGraph g )
    {
        // Clusters {0,1,2,3} and {4,5,6,7}, all weights 1; 1-4 is the only edge between them, and
        // 4 to 7 are fully connected.
        AdjacencyMatrix m = new AdjacencyMatrixComp(8,0,0);
        m.setEdgeWeight(0,1,1);
        m.setEdgeWeight(0,2,1);
        m.setEdgeWeight(0,3,1);
        m.setEdgeWeight(1,2,1);
        m.setEdgeWeight(1,4,1);
        m.setEdgeWeight(2,3,1);
        m.setEdgeWeight(4,5,1);
        m.setEdgeWeight(4,6,1);
        m.setEdgeWeight(4,7,1);
        m.setEdgeWeight(5,6,1);
        m.setEdgeWeight(5,7,1);
        m.setEdgeWeight(6,7,1);

        // With g null the matrix is returned; otherwise g is filled and null returned, so callers
        // must check which case they asked for.
        if(g == null)
        {
            return m;
        } else
        {
            m.createUndirectedGraph(g);
            return null;
        }
    }


    /**********************************************************************
     *  - graph is undirected
     *  - has clusters with weighted edges between them
     **********************************************************************/
     public AdjacencyMatrix graph2 ( UndirectedGraph g )
    {
        // 14 vertices: clusters 0 to 6, 7 to 11 and 12, 13. Links from 0..6 to 7..10 weigh 0.4 to
        // 0.8, as much as many in-cluster links, while every link to 11 from 0 to 10 weighs 0.1 to
        // 0.3.
        AdjacencyMatrixComp m = new AdjacencyMatrixComp(14,0,0);
        // first cluster 0-6  simple
        m.setEdgeWeight(0,1,0.9);
        m.setEdgeWeight(0,2,0.8);
        m.setEdgeWeight(0,3,0.7);
        m.setEdgeWeight(0,4,0.6);
        m.setEdgeWeight(0,5,0.5);
        m.setEdgeWeight(0,6,0.4);
        // first links to second cluster bigger weights
        m.setEdgeWeight(0,7,0.7);
        m.setEdgeWeight(0,8,0.6);
        m.setEdgeWeight(0,9,0.5);
        m.setEdgeWeight(0,10,0.6);
        m.setEdgeWeight(0,11,0.1);

        m.setEdgeWeight(1,2,0.9);
        m.setEdgeWeight(1,3,0.8);
        m.setEdgeWeight(1,4,0.7);
        m.setEdgeWeight(1,5,0.6);
        m.setEdgeWeight(1,6,0.5);
        // first links to second cluster bigger weights
        m.setEdgeWeight(1,7,0.8);
        m.setEdgeWeight(1,8,0.7);
        m.setEdgeWeight(1,9,0.6);
        m.setEdgeWeight(1,10,0.6);
        m.setEdgeWeight(1,11,0.1);

        m.setEdgeWeight(2,3,0.9);
        m.setEdgeWeight(2,4,0.8);
        m.setEdgeWeight(2,5,0.7);
        m.setEdgeWeight(2,6,0.6);
        // first links to second cluster bigger weights
        m.setEdgeWeight(2,7,0.7);
        m.setEdgeWeight(2,8,0.8);
        m.setEdgeWeight(2,9,0.7);
        m.setEdgeWeight(2,10,0.6);
        m.setEdgeWeight(2,11,0.1);

        m.setEdgeWeight(3,4,0.9);
        m.setEdgeWeight(3,5,0.8);
        m.setEdgeWeight(3,6,0.7);
        // first links to second cluster bigger weights
        m.setEdgeWeight(3,7,0.6);
        m.setEdgeWeight(3,8,0.7);
        m.setEdgeWeight(3,9,0.8);
        m.setEdgeWeight(3,10,0.6);
        m.setEdgeWeight(3,11,0.1);

        m.setEdgeWeight(4,5,0.9);
        m.setEdgeWeight(4,6,0.8);

        // first links to second cluster bigger weights
        m.setEdgeWeight(4,7,0.5);
        m.setEdgeWeight(4,8,0.6);
        m.setEdgeWeight(4,9,0.7);
        m.setEdgeWeight(4,10,0.6);
        m.setEdgeWeight(4,11,0.1);

        m.setEdgeWeight(5,6,0.9);
        // first links to second cluster bigger weights
        m.setEdgeWeight(5,7,0.5);
        m.setEdgeWeight(5,8,0.6);
        m.setEdgeWeight(5,9,0.7);
        m.setEdgeWeight(5,10,0.6);
        m.setEdgeWeight(5,11,0.1);

        // links from 6 to second cluster
        m.setEdgeWeight(6,7,0.4);
        m.setEdgeWeight(6,8,0.5);
        m.setEdgeWeight(6,9,0.6);
        m.setEdgeWeight(6,10,0.5);
        m.setEdgeWeight(6,11,0.2);

        // second cluster from 7 to 11
        m.setEdgeWeight(7,8,0.9);
        m.setEdgeWeight(7,9,0.8);
        m.setEdgeWeight(7,10,0.8);
        m.setEdgeWeight(7,11,0.2);
        m.setEdgeWeight(8,9,0.9);
        m.setEdgeWeight(8,10,0.8);
        // false linking between 8 and 11 with a low weight
        m.setEdgeWeight(8,11,0.2);
        m.setEdgeWeight(9,10,0.8);
        m.setEdgeWeight(9,11,0.2);
        m.setEdgeWeight(10,11,0.3);

        // third cluster 12,13 simple
        m.setEdgeWeight(11,12,0.7);
        m.setEdgeWeight(11,13,0.8);
        m.setEdgeWeight(12,13,0.8);

        if(g == null)
        {
            return m;
        } else
        {
            m.createUndirectedGraph(g);
            return null;
        }
    }


    /**
     * generates a graph with a random number of vertices below vertexCount
     * and sparingness of edges
     * if g==null then the adjacency matrix is returned,
     *        else g is filled and null is returned
     */
    public AdjacencyMatrix randomGraph( UndirectedGraph g,
				       double sparingness,
				       int vertexCount )
    {
        // Two unseeded generators: one decides which pairs get an edge, the other draws weights in
        // [0, 1); results differ on every run.
        Random weights = new Random();
        Random random  = new Random();
        // The vertex count is drawn from 0 to vertexCount - 1, so the graph may be empty;
        // vertexCount must be positive or nextInt throws IllegalArgumentException.
        vertexCount    = random.nextInt(vertexCount);

        AdjacencyMatrixComp m =
            new AdjacencyMatrixComp(vertexCount, 0, 0);
        int i,j; // i is the intex of the row, j of the column
        for(i=0;i<m.getVertexCount();i++)
        {
            // Starting j at i + 1 visits each unordered pair once and never adds a self-loop.
            for(j=i+1;j<m.getVertexCount();j++)
            {   // only the upper triangle matrix has values
                double randomValue = random.nextDouble();
                // A pair gets an edge with probability 1 - sparingness; 0.9 keeps about 10%, 1.0
                // or more keeps none, a negative value keeps all.
                if(randomValue > sparingness)
                {
                    m.setEdgeWeight(i,j,weights.nextDouble());
                }
            }
        }
        if(g==null)
        {
            return m;
        } else
        {
            m.createUndirectedGraph(g);
            return null;
        }
    }
}
