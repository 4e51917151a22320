package de.ixmelor.common.math.linearalgebra;

/** VectorRepresentation is an abstract class that marks all representations
 *  of vectors that are used for some kind of math computing.
 */
public abstract class VectorRepresentation implements Cloneable {
    public abstract void normalize();
    public abstract boolean isNormalized();
    public abstract Object clone();
    public abstract void add(VectorRepresentation vr);
    public abstract void scale(double lambda);
    public abstract void multiply(VectorRepresentation vr);
    public abstract double scalarProduct(VectorRepresentation vr);
    public abstract boolean equals(VectorRepresentation vr);
    public abstract double euclideanDistance(VectorRepresentation vr);
    public abstract double cosineSimilarity(VectorRepresentation vr);
    public abstract double getValue(int i);
    public abstract int getDimension();
    
    /**
     * @param vr
     * @return
     *      the maximum possible Dimension of this collection
     *      of VectorRepresentation instances (e.g. the length
     *      of its biggest instance
     */
    public static int getMaxDimension(VectorRepresentation[] vr){
        // An empty array gives 0. Elements must not be null.
        int maxDimension=0;
        for (int i=0;i<vr.length;i++){
            int curDimension=vr[i].getDimension();
            if (curDimension>maxDimension){
                maxDimension=curDimension;
            }
        }
        return maxDimension;
    }
}
