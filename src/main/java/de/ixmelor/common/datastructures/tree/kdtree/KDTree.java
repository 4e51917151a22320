/*
 * Recursive k-d tree insertion: each level compares one coordinate, smaller values go left and
 * equal or larger go right, and each call returns its subtree root.
 */
package de.ixmelor.common.datastructures.tree.kdtree;

public class KDTree {

    public KDNode insert(float[] p, KDNode node, int discriminator) {

        // The modulo wraps the depth, so depth 3 on 2-D points compares coordinate 1.
        discriminator = discriminator % p.length;
        
        if (node == null) {
            node = new KDNode(p);
            
        } else if(p[discriminator] < node.values[discriminator]) {
            node.left = this.insert(p, node.left, discriminator+1);
                    
        } else {
            node.right = this.insert(p, node.right, discriminator+1);
        
        }
        
        return node;
        
    }
    
    public static void main(String[] args) {


    }

}
