/*
 * Keeps VectorRepresentation items in insertion order and answers the ordered-set operations by
 * index, delegating each to the stored vectors. Items are held by reference, so normalizing one,
 * directly or through cosineSimilarity, changes the stored vector for all later calls.
 */
package de.ixmelor.common.math.linearalgebra;

import java.util.Vector;

public class VectorRepresentationSet implements OrderedVectorSet {

    Vector storage;
    
    public VectorRepresentationSet(){
        storage=new Vector();
    }
    
    public VectorRepresentationSet(int capacity){
        storage=new Vector(capacity);
    }
    
    public void add(VectorRepresentation vr){
        storage.add(vr);
    }
    
    /**
     * Clones the first item so the stored vector is left unchanged, adds the rest into the clone,
     * then scales by 1/n: (2,0) and (0,4) sum to (2,4) and average to (1,2). An empty array throws
     * at indices[0].
     */
    public VectorRepresentation centroid(int[] indices) {
        VectorRepresentation v=(VectorRepresentation)
            ((VectorRepresentation)storage.get(indices[0])).clone();
        for (int i=1;i<indices.length;i++){
            v.add((VectorRepresentation)storage.get(indices[i]));
        }
        // scale vector with 1/indices.length
        v.scale(1.0/indices.length);
        return v;
    }

    public double cosineSimilarity(int c1, int c2) {
        VectorRepresentation vr1=(VectorRepresentation)storage.get(c1);
        VectorRepresentation vr2=(VectorRepresentation)storage.get(c2);
        if (!vr1.isNormalized()) vr1.normalize();
        if (!vr2.isNormalized()) vr2.normalize();
        return vr1.scalarProduct(vr2);
    }

    public double euclideanDistance(int c1, int c2) {
        VectorRepresentation vr1=(VectorRepresentation)storage.get(c1);
        return vr1.euclideanDistance((VectorRepresentation)storage.get(c2));
    }

    public boolean isNormalized(int item) {
        return ((VectorRepresentation)storage.get(item)).isNormalized(); 
    }

    public void normalize(int item) {
        ((VectorRepresentation)storage.get(item)).normalize();
    }

    public int getDimension(int item) {
        return ((VectorRepresentation)storage.get(item)).getDimension(); 
    }

    public int getItemCount() {
        return storage.size(); 
    }

}
