package de.ixmelor.common.datastructures.graph;

/**
 * Interface for algorithms that are applied to a weighted graph.
 */
public interface GraphProcedure
{
    /**
     *
     * @param g Graph, the algorithm is applied to.
     * @return The returned Object depends on the implementing algorithm.
     */
    public Object execute( WeightedGraph g );
}
