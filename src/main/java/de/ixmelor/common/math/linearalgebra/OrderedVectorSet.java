package de.ixmelor.common.math.linearalgebra;

/** Common abstract super interface for all kinds of
 *  OrderedVectorSet-Implementations.
 */
public interface OrderedVectorSet {
    /**
     * Items are addressed by index, from 0 to getItemCount()-1.
     */
    public double cosineSimilarity(int c1,int c2);
    public double euclideanDistance(int c1,int c2);
    public VectorRepresentation centroid(int[] indices);
    public boolean isNormalized(int item);
    public void normalize(int item);
    public int getItemCount();
    public int getDimension(int item);
}
