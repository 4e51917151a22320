/*
 * Checks Gini coefficients, Kendall's tau with and without tie correction and as tau_c, and
 * Spearman's rho with and without ties. It also checks their significance tests and the values
 * each class's main prints.
 */
package de.ixmelor.common.math.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StatisticsTest {

	private static List<Integer> ranks(Integer... r) {
		return Arrays.asList(r);
	}

	@Test
	public void gini() throws Exception {
		GiniCoefficient gc = new GiniCoefficient();
		assertEquals(0.0, gc.computeGini(new double[] {2, 2, 2}), 1e-9);
		// All mass in one of four holders gives (4−1)/4 = 0.75, and the normed form divides by
		// that maximum, giving 1.
		assertEquals(0.75, gc.computeGini(new double[] {0, 0, 0, 4}), 1e-9);
		assertEquals(1.0, gc.computeNormedGini(new double[] {4, 0, 0, 0}), 1e-9);
		assertEquals("gini: 0.5740740740740742\nnormed gini: 0.688888888888889\n",
				TestSupport.printed(() -> GiniCoefficient.main(new String[0])));
	}

	@Test
	public void kendallsTau() throws Exception {
		KendallsTau kt = new KendallsTau();
		List<Integer> a = ranks(2, 1, 5, 4, 3);
		// Of the 10 pairs, 7 agree in order and 3 do not: (7−3)/10 = 0.4.
		assertEquals(0.4, kt.tau_a(a, ranks(1, 3, 4, 5, 2)), 1e-9);
		assertEquals(1.0, kt.tau_c(a, a), 1e-9);
		assertEquals(-1.0, kt.compute(ranks(1, 2, 3), ranks(3, 2, 1), false), 1e-9);
		List<Integer> tiedA = ranks(15, 15, 30, 45, 45, 60);
		List<Integer> tiedB = ranks(15, 15, 40, 30, 60, 50);
		// P = 10 and I = 1 over 13 pairs untied in A and 14 untied in B; M = 4 distinct values
		assertEquals(9 / Math.sqrt(13 * 14), kt.compute(tiedA, tiedB), 1e-9);
		// With n = 6 and M = 4: 9 · 2·4 / (36 · 3) = 9/13.5.
		assertEquals(9 / 13.5, kt.tau_c(tiedA, tiedB), 1e-9);
		assertEquals(0.4 + "\n" + 9 / Math.sqrt(13 * 14) + "\n" + 9 / 13.5 + "\n",
				TestSupport.printed(() -> KendallsTau.main(new String[0])));

		assertFalse(kt.isSignificant(0.9, 9));
		assertTrue(kt.isSignificant(0.43, 10));
		assertFalse(kt.isSignificant(0.41, 10));
		// The sign is ignored, and at n = 10 the cut lies between 0.41 and 0.43.
		assertTrue(kt.isSignificant(-0.43, 10));
	}

	@Test
	public void spearmansRho() throws Exception {
		SpearmansRho sr = new SpearmansRho();
		assertEquals(-1.0, sr.compute(ranks(1, 2, 3), ranks(3, 2, 1), false), 1e-9);
		// One swapped pair: 1 − 6·2 / (5·24) = 0.9.
		assertEquals(0.9, sr.computeNoTies(ranks(1, 2, 3, 4, 5), ranks(2, 1, 3, 4, 5)), 1e-9);
		// With ties the ranks are correlated directly: deviations (−1,0,0,1) and
		// (−0.75,1.25,−0.75,0.25) give 1 / sqrt(2 · 2.75) = 4/sqrt(88).
		assertEquals(4 / Math.sqrt(88), sr.compute(ranks(1, 2, 2, 3), ranks(1, 3, 1, 2)), 1e-9);

		String out = TestSupport.printed(() -> {
			assertTrue(sr.isSignificant(0.80, 7));
			assertFalse(sr.isSignificant(0.88, 6));
			assertTrue(sr.isSignificant(0.95, 6));
			assertTrue(sr.isSignificant(0.70, 9));
			assertFalse(sr.isSignificant(0.58, 13));
		});
		// Each isSignificant call prints one line and names the stricter level 0.02 when rho
		// clears it.
		assertEquals("rho is significant at confidence level 0.05\nrhos value is not significant.\n"
				+ "rho is significant at confidence level 0.02\nrho is significant at confidence level 0.05\n"
				+ "rhos value is not significant.\n", out);
		assertEquals("rho is significant at confidence level 0.02\n",
				TestSupport.printed(() -> SpearmansRho.main(new String[0])));
	}
}
