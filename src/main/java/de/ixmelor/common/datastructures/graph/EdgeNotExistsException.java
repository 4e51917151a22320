/*
 * Unchecked exception whose message names the source and target node ids of an absent edge.
 */
package de.ixmelor.common.datastructures.graph;

public class EdgeNotExistsException extends RuntimeException
{
    private static final long serialVersionUID = -2431831868511993784L;

    public EdgeNotExistsException(int nodeFrom, int nodeTo)
    {
        super("Edge (" + nodeFrom + "->" + nodeTo + ") does not exist.");
    }
}
