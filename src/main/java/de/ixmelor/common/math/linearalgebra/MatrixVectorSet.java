/*
 * Exposes each column of a Jama matrix as one item of an ordered vector set. The constructor keeps
 * the matrix's internal array, so normalize rescales columns inside the matrix itself and every
 * later read sees the rescaled values; a per-column flag makes each column normalize once.
 */
package de.ixmelor.common.math.linearalgebra;

import Jama.Matrix;

public class MatrixVectorSet implements OrderedVectorSet {
    
    private Matrix m;
    private boolean[] normalized; // caches columns that have been normalized already
    private int rowDimension, columnDimension;
    private double[][] array;
    
    public MatrixVectorSet(Matrix m){
        this.m=m;
        normalized=new boolean[m.getColumnDimension()];
        rowDimension    =m.getRowDimension();
        columnDimension =m.getColumnDimension();
        array           =m.getArray();
    }
    
    /**
     * The item is ignored, since all columns share the matrix's row count.
     */
    public int getDimension(int item) {        
        return rowDimension;
    }
    
    /**
     * Averages the chosen columns row by row: columns (1,2) and (3,6) give (2,4). An empty index
     * array yields NaN in every row.
     */
    public VectorRepresentation centroid(int[] indices) {
        double[] centroid=new double[rowDimension];
        
        for (int i=0;i<rowDimension;i++){
            for (int j=0;j<indices.length;j++){
                centroid[i]+=array[i][indices[j]];
            }
            centroid[i]/=indices.length;
        }
        return new NDimensionalPoint(centroid);
    }

    public void normalize(int item) {
        //normalize column "item" with length 1
        if (!normalized[item]){
            double sum=0;
            for (int i=0;i<rowDimension;i++){
                sum+=array[i][item]*array[i][item];
            }
            // For column (3,4) the sum is 25 and the factor 0.2, giving (0.6,0.8). An all-zero
            // column stays zero.
            if (sum!=0){
                double factor=1/Math.sqrt(sum);
                for (int i=0;i<rowDimension;i++){
                    array[i][item]*=factor;
                }
            }    
            normalized[item]=true;
        }
    }
    
    /**
     * Columns (3,4) and (4,3) normalize to (0.6,0.8) and (0.8,0.6), so the dot product is 0.96;
     * the rescaling stays in the matrix.
     */
    public double cosineSimilarity(int c1, int c2) {
        if (!normalized[c1]) normalize(c1);
        if (!normalized[c2]) normalize(c2);
        double sim=0;
        double[][] array=m.getArray();
        for (int i=0;i<rowDimension;i++){
            sim+=array[i][c1]*array[i][c2];
        }
        
        return sim;
    }
    
    /**
     * Reads the current values, so a column already normalized is measured at unit length.
     */
    public double euclideanDistance(int c1, int c2) {
        double d=0,length=0;
        
        double[][] array=m.getArray();
        
        for (int i=0;i<rowDimension;i++){
            float curDiff=(float)array[i][c1]-(float)array[i][c2]; 
            d+=curDiff*curDiff; 
        }
        
        return Math.sqrt(d);
    }
    
    public boolean isNormalized(int item) {
        return normalized[item];
    }

    public int getItemCount() {
        return columnDimension;
    }
    
    public double getValue(int row, int column){
        return array[row][column];
    }
}
