/*
 * Tests sparse double vectors (offsets, products, hashes, sums, equality, normalization, cloning),
 * the growable IntVector and its compressed form, and NDimensionalPoint arithmetic with dense and
 * sparse operands.
 */
package de.ixmelor.common.math.linearalgebra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;

import org.junit.Test;

public class VectorTest {

	private static CompressedDoubleVector sparse(double... v) {
		return new CompressedDoubleVector(v);
	}

	@Test(timeout = 5000)
	public void compressedDoubleVector() throws Exception {
		CompressedDoubleVector a = sparse(0, 3, 0, 4);
		CompressedDoubleVector b = sparse(2, 1, 0, 2);
		// Only the nonzero positions are stored.
		assertArrayEquals(new int[] {1, 3}, a.getOffsets());
		// Only shared offsets count: 3·1 + 4·2 = 11.
		assertEquals(11.0, a.scalarProduct(b), 0.0);
		assertEquals(Math.sqrt(12), a.euclideanDistance(b), 1e-9);
		// Each offset times its value, summed: 1·3 + 3·4 = 15.
		assertEquals(15.0, a.getHash(), 0.0);
		// Each offset followed by its value as text: "1"+"3.0"+"3"+"4.0".
		assertArrayEquals(java.security.MessageDigest.getInstance("MD5").digest("13.034.0".getBytes()), a.getMD5Hash());
		assertArrayEquals(new double[] {1, 3}, a.getFuzzyHash(2, 4), 0.0);
		assertEquals(4.0, a.getValue(3), 0.0);
		assertEquals(0.0, a.getValue(2), 0.0);

		CompressedDoubleVector sum = sparse(0, 0, 0, 0, 0, 5);
		sum.add(sparse(0, 1));
		// Entries add where offsets match and new offsets are merged in, so offset 5 gets 5+5 = 10
		// and offsets 0, 1 and 2 come from the other vectors.
		sum.add(sparse(1, 0, 2, 0, 0, 5));
		assertEquals(4, sum.getElementCount());
		sum.shrink();
		assertArrayEquals(new int[] {0, 1, 2, 5}, sum.getOffsets());
		assertArrayEquals(new double[] {1, 1, 2, 10}, sum.getValues(), 0.0);
		assertEquals(6, sum.getDimension());

		CompressedDoubleVector copy = TestSupport.serialCopy(a);
		assertTrue(copy.equals(a));
		// the same hash 2, other entries; and a prefix of the entries
		assertFalse(sparse(0, 0, 1).equals(sparse(0, 2)));
		CompressedDoubleVector prefix = sparse(0, 3);
		prefix.scale(1);
		assertFalse(prefix.equals(a));
		assertEquals(a.getHash(), copy.getHash(), 0.0);
		a.normalize();
		assertArrayEquals(new double[] {0.6, 0.8}, a.getValues(), 1e-9);
		// The copy keeps the values from before normalize: 11 / (5 · 3), with |b| = 3.
		assertEquals(11.0 / 15, copy.cosineSimilarity(b), 1e-9);
		CompressedDoubleVector scaled = (CompressedDoubleVector) a.clone();
		scaled.scale(2);
		assertFalse(scaled.isNormalized());
		// Scaling the clone leaves a's normalized values alone.
		assertEquals(0.8, a.getValue(3), 1e-9);
	}

	@Test
	public void compressedIntVectorAndIntVector() {
		IntVector v = new IntVector(2);
		v.add(3);
		v.add(0);
		v.add(4);
		// set overwrites index 3; size counts all four slots, while getUsedCount counts only the
		// nonzero ones.
		v.set(3, 1);
		assertEquals(4, v.size());
		assertEquals(3, v.getUsedCount());
		assertEquals("3 0 4 1 ", v.toString());
		v.set(3, 0);
		assertEquals(2, v.getUsedCount());

		IntVector w = new IntVector();
		w.add(0);
		w.add(0);
		w.add(5);
		CompressedIntVector cv = new CompressedIntVector(v);
		assertEquals("0:3.0 2:4.0 ", cv.toString());
		// Cosine of (3,0,4) and (0,0,5): 20 / (5·5) = 0.8.
		assertEquals(0.8, cv.getCosineSimilarity(new CompressedIntVector(w)), 1e-6);
		CompressedDoubleVector dv = new CompressedDoubleVector(v, 10);
		assertEquals(10, dv.getDimension());
		assertEquals(4.0, dv.getValue(2), 0.0);
	}

	@Test
	public void nDimensionalPoint() {
		NDimensionalPoint p = new NDimensionalPoint(new double[] {3, 4});
		NDimensionalPoint q = new NDimensionalPoint(new float[] {1, 0, 2});
		// Missing components count as 0: (3,4,0) − (1,0,2) = (2,4,−2).
		assertEquals(Math.sqrt(4 + 16 + 4), p.euclideanDistance(q), 1e-9);
		p.add(q);
		assertEquals("normalized: false [4.0,4.0,2.0]", p.toString());
		p.scale(0.5);
		// add grew p to (4,4,2) and halving gives (2,2,1), so p·q = 2 + 0 + 2 = 4.
		assertEquals(4.0, p.scalarProduct(q), 1e-9);
		assertEquals(4.0, p.scalarProduct(q.toCompressedDoubleVector()), 1e-9);
		assertEquals(1.0, p.euclideanDistance(sparse(2, 2, 0)), 1e-9);
		// Only q's value 2 exceeds 1.5, which leaves just offset 2.
		assertArrayEquals(new int[] {2}, q.toCompressedDoubleVector(1.5).getOffsets());
		// |p| = 3 and |q| = sqrt(5), so the cosine is 4 / (3·sqrt(5)).
		assertEquals(4.0 / 3 / Math.sqrt(5), p.cosineSimilarity(q), 1e-9);
		assertTrue(q.isNormalized());
	}
}
