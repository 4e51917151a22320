/*
 * Tests distance, cosine, centroid and normalization on vector sets built from the columns of one
 * 2×3 matrix, once as a MatrixVectorSet and once as VectorRepresentationSets of dense or sparse
 * vectors. It also covers MatrixFile save and load and the output that EigenTest prints.
 */
package de.ixmelor.common.math.linearalgebra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;

import Jama.Matrix;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VectorSetTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** the columns (3, 4), (1, 2) and (0, 5) */
	private static Matrix columns() {
		return new Matrix(new double[][] {{3, 1, 0}, {4, 2, 5}});
	}

	@Test
	public void matrixVectorSet() {
		MatrixVectorSet set = new MatrixVectorSet(columns());
		assertEquals(3, set.getItemCount());
		assertEquals(2, set.getDimension(0));
		// Columns 0 and 1 differ by (2, 2), so the distance is sqrt(8).
		assertEquals(Math.sqrt(8), set.euclideanDistance(0, 1), 1e-6);
		assertArrayEquals(new double[] {2, 3}, ((NDimensionalPoint) set.centroid(new int[] {0, 1})).component, 1e-9);
		// (3,4)·(0,5) = 20, divided by the lengths 5 and 5, gives 0.8.
		assertEquals(0.8, set.cosineSimilarity(0, 2), 1e-6);
		assertTrue(set.isNormalized(0));
		// Entry 0 of column (3, 4) comes back divided by the column length 5: 3/5 = 0.6.
		assertEquals(0.6, set.getValue(0, 0), 1e-9);
		// a zero column is no NaN
		MatrixVectorSet zero = new MatrixVectorSet(new Matrix(new double[][] {{0, 1}, {0, 2}}));
		assertEquals(0.0, zero.cosineSimilarity(0, 1), 0.0);
		assertEquals(0.0, zero.getValue(1, 0), 0.0);
	}

	@Test
	public void vectorRepresentationSet() {
		VectorRepresentationSet points = new VectorRepresentationSet();
		VectorRepresentationSet sparse = new VectorRepresentationSet(3);
		// Both sets get the same three columns, one as dense points and one as sparse vectors, so
		// the assertions below must hold for each.
		for (NDimensionalPoint p : NDimensionalPoint.matrixConstructor(columns())) {
			points.add(p);
		}
		for (CompressedDoubleVector v : CompressedDoubleVector.matrixConstructor(columns())) {
			sparse.add(v);
		}
		for (VectorRepresentationSet set : new VectorRepresentationSet[] {points, sparse}) {
			VectorRepresentation centroid = set.centroid(new int[] {0, 1, 2});
			// Means over all three columns: (3+1+0)/3 and (4+2+5)/3.
			assertEquals(4.0 / 3, centroid.getValue(0), 1e-9);
			assertEquals(11.0 / 3, centroid.getValue(1), 1e-9);
			// Columns 0 and 2 differ by (3, -1), giving sqrt(10).
			assertEquals(Math.sqrt(10), set.euclideanDistance(0, 2), 1e-9);
			assertEquals(0.8, set.cosineSimilarity(0, 2), 1e-9);
			assertTrue(set.isNormalized(2));
			assertEquals(2, set.getDimension(1));
		}
	}

	@Test
	public void matrixFileSaveAndLoad() throws Exception {
		String name = new File(folder.getRoot(), "m.txt").getPath();
		TestSupport.printed(() -> new MatrixFile(columns(), name).save());
		MatrixFile loaded = new MatrixFile(name);
		TestSupport.printed(loaded::load);
		assertArrayEquals(columns().getArray()[1], loaded.getMatrix().getArray()[1], 1e-9);
		// Loading a missing file leaves the matrix null instead of throwing.
		MatrixFile missing = new MatrixFile(name + ".missing");
		TestSupport.printed(missing::load);
		assertNull(missing.getMatrix());
	}

	@Test
	public void eigenTestMain() throws Exception {
		// Only the headers and one eigenvalue row are checked.
		String out = TestSupport.printed(() -> EigenTest.main(new String[0]));
		assertTrue(out, out.startsWith("Eigenvalue matrix\n"));
		assertTrue(out, out.contains("  0.000  0.000  0.000  0.000  2.928\n"));
		assertTrue(out, out.contains("Eigenvector matrix\n"));
	}
}
