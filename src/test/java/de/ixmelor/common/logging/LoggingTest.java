/*
 * Checks Debug's level filter, StopWatch's interval and total times, Chronometer's printed elapsed
 * lines, and Duration's breakdown, conversion and arithmetic.
 */
package de.ixmelor.common.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;

import java.util.Locale;

import org.junit.Test;

public class LoggingTest {

	@Test
	public void debugLevels() throws Exception {
		// A message prints only when its level is at most the current one, so at the starting
		// level 30 passes and 31 does not; println ends with a newline and print does not.
		assertEquals("shown\nalso", TestSupport.printed(() -> {
			Debug.println(30, "shown");
			Debug.println(31, "hidden");
			Debug.setLevel(5);
			Debug.print(10, "hidden");
			Debug.print(5, "also");
			// Puts the level back to 30 so later output is not filtered at 5.
			Debug.setLevel(30);
		}));
		try {
			Debug.setLevel(-1);
			throw new AssertionError("a negative level was taken");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void stopWatchAndChronometer() throws Exception {
		StopWatch sw = new StopWatch();
		sw.start();
		Thread.sleep(30);
		long first = sw.interval();
		Thread.sleep(20);
		long total = sw.stop();
		assertTrue(first >= 30 && total >= 50 && total >= first);
		assertEquals(total, sw.getDuration());
		// After stop, interval returns the time since the previous interval mark.
		assertEquals(total - first, sw.interval());
		sw.reset();
		assertEquals(0, sw.getDuration());

		Chronometer c = new Chronometer();
		String out = TestSupport.printed(() -> {
			c.start();
			Thread.sleep(20);
			c.restart();
			c.stop();
		});
		assertTrue(out, out.matches("#elapsed: \\d+:\\d+:\\d+\n#elapsed: \\d+:\\d+:\\d+\n"));
		// Reads the last number of the first elapsed line, which must cover the 20 ms sleep.
		int millis = Integer.parseInt(out.substring(out.lastIndexOf(':', out.indexOf('\n')) + 1, out.indexOf('\n')));
		assertTrue(out, millis >= 20 && millis < 1000);
	}

	@Test
	public void duration() throws Exception {
		// The US locale fixes the comma as the group separator in "90,061".
		Locale.setDefault(Locale.US);
		Duration d = new Duration(86400000 + 3600000 + 60000 + 1000 + 1);
		assertEquals("1d1h1m1s1ms", d.toString());
		assertEquals("1501", d.getAs(Duration.MINUTES));
		assertEquals("90,061", d.getAs(Duration.SECONDS, true));
		// sub changes d in place and stops at zero, so the following add starts from 0.
		assertEquals("0d0h0m0s0ms", d.sub(2, Duration.DAYS).toString());
		assertEquals("0d2h0m0s5ms", d.add(2, Duration.HOURS).add(5).toString());
		assertEquals("2", d.inHours(1, 2, false));
		assertEquals("1 ms\n1 s\n1 m\n1 h\n1 d\n\n90061001 ms\n90061 s\n1501 m\n25 h\n1 d\n\n"
				+ "90,061,001\n90,061\n1501.02\n25.02\n1.04\n\n0d0h0m1s0ms\n0d0h0m21s23ms\n0d0h42m21s23ms\n",
				TestSupport.printed(() -> Duration.main(new String[0])));
	}
}
