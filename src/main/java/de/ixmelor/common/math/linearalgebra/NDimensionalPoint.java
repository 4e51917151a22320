package de.ixmelor.common.math.linearalgebra;

import Jama.Matrix;

public class NDimensionalPoint extends VectorRepresentation {
    
    /**
     * Public and changed directly by callers, so the normalized flag is only correct while all
     * changes go through this class's methods.
     */
    public
        double[]    component;
    public
        boolean     normalized;
    
    // clone
    public Object clone(){
        NDimensionalPoint clone=new NDimensionalPoint(component.length);
        // Copies the component values so the clone and the original can be changed independently.
        System.arraycopy(component,0,clone.component,0,component.length);
        clone.normalized=normalized;
        return clone;
    }
    
    // constructors
    
    /** creates an empty N.dim. point */
    public NDimensionalPoint(int n){
        component=new double[n];
        normalized=false;
    }
    
    public NDimensionalPoint(float[] x){
        component=new double[x.length];
        for (int i=0;i<x.length;i++){
            component[i]=x[i];
        }
        normalized=false;
    }
    
    public NDimensionalPoint(double[] x){
        component=new double[x.length];
        for (int i=0;i<x.length;i++){
            component[i]=x[i];
        }
        normalized=false;
    }
    
    /** returns a NDimensionalPoint[] that stores the columnwise
     *  data and vector representation of the provided Matrix.
     */
    public static NDimensionalPoint[] matrixConstructor(Matrix m){
        NDimensionalPoint[] points;
        
        points=new NDimensionalPoint[m.getColumnDimension()];
        
        for (int i=0;i<m.getColumnDimension();i++){
            NDimensionalPoint curPoint=new NDimensionalPoint(m.getRowDimension());
            for (int j=0;j<m.getRowDimension();j++){
                // One point per matrix column, holding copies of that column's values.
                curPoint.component[j]=m.get(j,i);
            }
            points[i]=curPoint;
        }
        return points;        
    }
    
    /** returns the number of components of this Point.
     */
    public int getDimension(){
            return component.length;
    }   

    /** makes the dimension of this object min.size.
     */
    private void enlarge(int size){
        // Extra components start at zero. It is only called with a larger size, because a smaller
        // one would make arraycopy fail.
        double[] newComponent=new double[size];
        System.arraycopy(component,0,newComponent,0,component.length);
        component=newComponent;
    }   
    
    /** adds a VectorRepresentation to this VectorRepresentation. The
     *  only type of VectorRepresentations that can be added to an
     *  NDimensionalPoint are other NDimensionalPoints, and
     *  CompressedDoubleVectors.
     */
    public void add(VectorRepresentation vr){
        
        if (vr instanceof NDimensionalPoint){
        
            normalized=false;
            NDimensionalPoint x=(NDimensionalPoint)vr;
            
            //check lengthes
            if (x.component.length>component.length) enlarge(x.component.length);
            for (int i=0;i<x.component.length;i++){
                component[i]+=x.component[i];
            }
        }
        else if (vr instanceof CompressedDoubleVector){
            normalized=false;
            CompressedDoubleVector cdv=(CompressedDoubleVector)vr;
            for (int i=0;i<cdv.elementCount;i++){
                // No enlarging happens on this path, so every offset must be below
                // component.length or the index throws.
                component[cdv.offset[i]]+=cdv.value[i];
            }
        }
        else {
            throw new RuntimeException
            ("you can only add an instance of NDimensionalPoint or CompressedDoubleVector.");
        }
    }

    /** adds a CompressedDoubleVector to this VectorRepresentation, multiplied
     *  by the factor scale before. 
     */
    public void addScaled(VectorRepresentation vr,double scale){
        if (vr instanceof CompressedDoubleVector){
            CompressedDoubleVector cdv=(CompressedDoubleVector)vr;
            for (int i=0;i<cdv.elementCount;i++){
                component[cdv.offset[i]]+=cdv.value[i]*scale;
            }
            normalized=false;
        }
        else {
            throw new RuntimeException
            ("you can only addScaled an instance of VectorRepresentation.");
        }
    }


    /** multiplies all components of this VectorRepresentation with 
     *  a double value lambda.
     */
    public void scale(double lambda){
        for (int i=0;i<component.length;i++){
            component[i]*=lambda;
        }
        normalized=false;
    }

    /** multiplies this VectorRepresentaion with a given vr, componentwise,
     *  the result is stored in this instance of VectorRepresentaion.
     */
    public void multiply(VectorRepresentation vr){
        if(vr instanceof NDimensionalPoint){
            normalized=false;
            NDimensionalPoint x=(NDimensionalPoint)vr;
            // When the other vector is longer, this one is padded with zeros, so its extra
            // components end up as 0. When it is shorter, the components beyond its length stay
            // unchanged.
            if (x.component.length > component.length){
                enlarge(x.component.length);    
            }
            for (int i=0;i<x.component.length;i++){
                component[i]*=x.component[i];
            }
        } else throw new RuntimeException("you can only mulitply with an instance of NDimensionalPoint.");
        
    }

    /** returns true, if the provided object "obj" has the same
     *  values for its components than this object.
     */
    public boolean equals(VectorRepresentation obj){
        int minLength=0;
        if (obj instanceof NDimensionalPoint){
            NDimensionalPoint x=(NDimensionalPoint)obj;
            minLength=Math.min(x.component.length,component.length);
            for (int i=0;i<minLength;i++){
                if (x.component[i]!=component[i]){
                    return false;
                }
            }
            /** Is the object longer, than this ? */
            if (x.component.length>minLength){
                for (int i=minLength;i<x.component.length;i++){
                    if (x.component[i]!=0) return false;
                }
                return true;
            }
            /** Is this object longer, than the other ? */
            if (component.length>minLength){
                for (int i=minLength;i<component.length;i++){
                    if (component[i]!=0) return false;
                }
                return true;
            } else {
                return true;
            }
        } else if (obj instanceof CompressedDoubleVector){
            double cdvSum=0,ndimSum=0;
            CompressedDoubleVector cdv=(CompressedDoubleVector)obj;
            // check all values of cdv
            for (int i=0;i<cdv.elementCount;i++){
                if (cdv.offset[i]>=component.length){
                    return false;
                }
                if (cdv.value[i]!=component[cdv.offset[i]]){
                    return false;
                }
                cdvSum+=Math.abs(cdv.value[i]);
            }
            // check other values of this object: absolute values, so that no two of them cancel
            for (int i=0;i<component.length;i++){
                ndimSum+=Math.abs(component[i]);
            }
            if (cdvSum!=ndimSum){
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
    
    /** is this Vector Representation normalized ? */
    public boolean isNormalized(){
        return normalized;
    }
    
    /**
     * normalizes this vector representation to length 1
     */
    public void normalize(){
        if (!normalized){
            double sum=0;
            for (int i=0;i<component.length;i++){
                sum+=component[i]*component[i];
            }
            // A zero vector stays zero and is still flagged as normalized. Otherwise (3,4) becomes
            // (0.6,0.8).
            if (sum!=0){
                double factor=1/Math.sqrt(sum);
                for (int i=0;i<component.length;i++){
                    component[i]*=factor;
                }
            }
            normalized=true;
        }
    }
    
    /**
     * @param v2
     * @return
     *      the scalar product of this and v2.
     */
    public double scalarProduct(VectorRepresentation v2){
        // NDimensionalPoint.scalarProduct(NDimensionalPoint)
        if (v2 instanceof NDimensionalPoint){
            NDimensionalPoint x=(NDimensionalPoint)v2;
            double sum=0;

            // Unequal lengths are rejected, so the minimum below is always the common length.
            if (getDimension() != x.getDimension()){
                throw new RuntimeException("dimensions are different: "+getDimension()+" vs "+x.getDimension());
            }

            int vectorLength=Math.min(component.length,x.component.length);

            for (int i=0;i<vectorLength;i++){
                sum+=component[i]*x.component[i];
            }
            return sum;
        } 
        // NDimensionalPoint.scalarProduct(CompressedDoubleVector)
        else if (v2 instanceof CompressedDoubleVector){
            CompressedDoubleVector cdv=(CompressedDoubleVector)v2;
            double sum=0;
            
            for (int i=0;i<cdv.elementCount;i++){
                // Entries beyond this vector's length count as multiplied by zero.
                if (cdv.offset[i] < component.length){
                    sum+=cdv.value[i]*component[cdv.offset[i]];
                }
            }
            return sum;
        }
        else {
            throw new 
                RuntimeException(
                        "you can only compute the scalar product with "+
                        "an instance of NDimensionalPoint.");
        }
    }
    
    /**
     * @param v2
     * @return
     *      the euclidean distance to vector v2.
     */
    public double euclideanDistance(VectorRepresentation v2){
        // NDimensionalPoint.euclideanDistance(NDimensionalPoint)
        if (v2 instanceof NDimensionalPoint){
            NDimensionalPoint x=(NDimensionalPoint)v2;
            int vectorLength=Math.min(component.length,x.component.length);
            double sum=0;
            for (int i=0;i<vectorLength;i++){
                double diff=component[i]-x.component[i];
                sum+=diff*diff;
            }
            // Components that only one vector has are measured against zero.
            for (int i=vectorLength;i<component.length;i++){
                double diff=component[i];
                sum+=diff*diff;
            }
            for (int i=vectorLength;i<x.component.length;i++){
                double diff=x.component[i];
                sum+=diff*diff;
            }
            return Math.sqrt(sum);
        }
        // NDimensionalPoint.euclideanDistance(CompressedDoubleVector)
        else if (v2 instanceof CompressedDoubleVector){
            CompressedDoubleVector x=(CompressedDoubleVector)v2;
            double sum=0;
            int cdvpos=0;
            for (int i=0;i<component.length;i++){
                double diff;
                // This merge relies on the offsets being in ascending order. Entries at offsets
                // beyond this vector's length are added in the loop after it.
                if (cdvpos<x.elementCount && x.offset[cdvpos]==i){
                    diff=component[i]-x.value[cdvpos];
                    cdvpos++;
                }
                else {
                    diff=component[i];
                }
                sum+=diff*diff;
            }
            for (int i=cdvpos;i<x.elementCount;i++){
                double diff=x.value[i];
                sum+=diff*diff;
            }
            return Math.sqrt(sum);
        } 
        else {
            throw new RuntimeException("you must use an instance of NDimensionalPoint.");
        }
    }

    /** returns the double-value located at component i
     *  of this NDimensionalPoint. (zero-based)
     * @param i
     *      component identifier
     * @return
     *      the value located at component i
     */
    public double getValue(int i) {
        return component[i];
    }
    
    /** sets the value of a given component at index idd i.
     */
    public void set(int i,double value){
        normalized=false;
        component[i]=value;
    }
    
    /** returns the cosine similarity between this vector and the provided other vector,
     *  normalizing both first. */
    public double cosineSimilarity(VectorRepresentation v2){
        if (!isNormalized()) normalize();
        // Normalizes both vectors in place, so the argument is changed as a side effect.
        if (!v2.isNormalized()) v2.normalize();
        return scalarProduct(v2);
    }
    
    /** returns a textual representation of this NDimensionalPoint.
     */
    public String toString(){
        String result=new String();
        result+="normalized: "+normalized+" [";
        for (int i=0;i<component.length;i++){
            result+=component[i];
            if (i<component.length-1) result+=",";
        }
        result+="]";
        return result;
    }

    /** returns the vectorial representation of this as an instance
     *  of CompressedDoubleVector.
     */
    public CompressedDoubleVector toCompressedDoubleVector() {
        return new CompressedDoubleVector(component);
    }
    
    /** like toCompressedDoubleVector(), but components below threshold are set to zero. */
    public CompressedDoubleVector toCompressedDoubleVector(double threshold) {
        // Works on a copy, so this point keeps its values. With threshold 0.1, (0.05,-2,0.3)
        // becomes (0,0,0.3), because negative values also fall below the threshold.
        double[] c=component.clone();
        for (int i=0;i<c.length;i++){
            if (c[i]<threshold) c[i]=0;
        }
        return new CompressedDoubleVector(c);
    }
}
