/*
 * Tree node holding one point's coordinate array and two child links, both null until an insertion
 * attaches children.
 */
package de.ixmelor.common.datastructures.tree.kdtree;

import de.ixmelor.common.datastructures.ObjectReference;

public class KDNode extends ObjectReference {
    
    KDNode left;
    KDNode right;
    float[] values;
    
    public KDNode(float[] values) {
        this.values = values;
        this.left = null;
        this.right = null;
    }

}
