/*
 * Builds a fixed symmetric 5x5 matrix, runs Jama's eigenvalue decomposition on it, and prints the
 * eigenvalue matrix D and the eigenvector matrix V, whose columns are the eigenvectors.
 */
package de.ixmelor.common.math.linearalgebra;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

public class EigenTest {
	public static void main(String[] args) {
		double array[][] = {{1.0, 0.8, 0.5, 0.1, 0.0},
                            {0.8, 1.0, 0.7, 0.0, 0.1},
                            {0.5, 0.7, 1.0, 0.9, 0.6},
                            {0.1, 0.0, 0.9, 1.0, 0.9},
                            {0.0, 0.1, 0.6, 0.9, 1.0}};
		Matrix M = new Matrix(array);
    	EigenvalueDecomposition ed = new EigenvalueDecomposition(M);
    	Matrix evalues = ed.getD();
    	System.out.println("Eigenvalue matrix");
    	// Each entry is printed five characters wide with three digits after the decimal point.
    	evalues.print(5,3);
    	System.out.println("Eigenvector matrix");
    	Matrix evectors = ed.getV();
    	evectors.print(5,3);
	}
}
