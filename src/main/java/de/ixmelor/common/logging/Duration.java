/*
 * Stores a duration as a millisecond count and keeps a five-part breakdown into milliseconds,
 * seconds, minutes, hours and days, which init recomputes after construction and after every add
 * or sub. The unit constants serve both as positions in that breakdown and as unit selectors for
 * getAs, add and sub. Each in* method rebuilds one shared DecimalFormat and formats the whole
 * duration as a fractional amount of a single unit, while toString joins the breakdown. add and
 * sub change this object and return it, so calls can be chained.
 */
package de.ixmelor.common.logging;

import java.text.DecimalFormat;

/**
 * Holds a duration in milliseconds and formats it in different units.
 */
public class Duration {
	/**
	 * Total duration in milliseconds and the only value from which fields is derived.
	 */
	private long millis;
	
	/**
	 * Unit codes 0 to 4, used as indexes into fields and as unit selectors.
	 */
	public static final int MILLIS = 0;
	public static final int SECONDS = 1;
	public static final int MINUTES = 2;
	public static final int HOURS = 3;
	public static final int DAYS = 4;
	
	/**
	 * Shared formatter that every in* call replaces, so it holds the settings of whichever unit
	 * was formatted last.
	 */
	private DecimalFormat df;
	
	/** the duration split into milliseconds, seconds, minutes, hours and days. */
	private int[] fields = new int[5];
	
	public Duration(long millis) {
		this.millis = millis;
		init();
	}

	/**
	 * Splits the duration into its fields.
	 */
	private void init() {
		// Each unit is what remains after the larger units are taken out. For example, 90061001 ms
		// gives 1 ms, 90061 s % 60 = 1 s, 1501 min % 60 = 1 min, 25 h % 24 = 1 h and 1 day. Days
		// keep no remainder.
		fields[MILLIS]   =  ((int) (millis % 1000));
		fields[SECONDS]  = (((int) (millis / 1000)) % 60);
		fields[MINUTES]  = (((int) (millis / 60000)) % 60);
		fields[HOURS]    = (((int) (millis / 3600000)) % 24);
		fields[DAYS]     =  ((int) (millis / 86400000));		
	}
	
	private void initDecimalFormat(int minIntDigits,
								   int maxIntDigits,
								   int minFracDigits,
								   int maxFracDigits,
								   int groupSize,
								   boolean groupUsed) {
		// A fresh formatter is built on every call, so no setting from a previous unit carries
		// over.
		df = new DecimalFormat();
		df.setMinimumIntegerDigits(minIntDigits);
		df.setMaximumIntegerDigits(maxIntDigits);
		df.setMinimumFractionDigits(minFracDigits);
		df.setMaximumFractionDigits(maxFracDigits);
		df.setGroupingSize(groupSize);
		df.setGroupingUsed(groupUsed);
	}
	
	/**
	 * field must be one of the unit codes, because other values fall outside the five-element
	 * array.
	 */
	public int get(int field) {
		return fields[field];
	}
		
	public String getAs(int field) {
		return getAs(field, false);
	}

	/**
	 * Formats the whole duration in the given unit.
	 */
	public String getAs(int field, boolean grouped) {
		// Unknown unit codes yield an empty string. The other units are shown with no fraction
		// digits and at least two integer digits, so 5 s becomes "05".
		switch (field) {
			case MILLIS:  return inMillis(grouped);
			case SECONDS: return inSeconds(2, 0, grouped);
			case MINUTES: return inMinutes(2, 0, grouped);
			case HOURS:   return inHours(2, 0, grouped);
			case DAYS:    return inDays(1, 0, grouped);
			default: return "";
		}		
	}
	
	public String inMillis() {
		return inMillis(true);
	}
	
	public String inMillis(boolean grouped) {
		initDecimalFormat(0,
						  309,
						  0, 
						  340,
					      3,
					      grouped);
		return df.format(millis);
	}
	
	public String inSeconds() {
		return inSeconds(2, 2, true);		
	}
	
	public String inSeconds(int minIntDigits, int maxFracDigits, boolean grouped) {
		initDecimalFormat(minIntDigits,
						  309,
						  0, 
						  maxFracDigits,
					      3,
					      grouped);
		// Dividing by a double keeps the fraction. For example, 90061001 ms becomes 90061.001 s,
		// and with at most two fraction digits and none required it is shown as 90061.
		double sec = millis / 1000.0;
		return df.format(sec);
	}
	
	public String inMinutes() {
		return inMinutes(2, 2, false);
	}
	
	public String inMinutes(int minIntDigits, int maxFracDigits, boolean grouped) {
		initDecimalFormat(minIntDigits,
						  309,
						  0, 
						  maxFracDigits,
					      3,
					      grouped);
		double min = millis / 60000.0;
		return df.format(min);
	}
	
	public String inHours() {
		return inHours(2, 2, false);
	}
	
	public String inHours(int minIntDigits, int maxFracDigits, boolean grouped) {
		initDecimalFormat(minIntDigits,
						  309,
						  0, 
						  maxFracDigits,
					      3,
					      grouped);
		double hrs = millis / 3600000.0;
		return df.format(hrs);
	}
	
	public String inDays() {
		return inDays(1, 2, false);
	}
	
	public String inDays(int minIntDigits, int maxFracDigits, boolean grouped) {
		initDecimalFormat(minIntDigits,
						  309,
						  0, 
						  maxFracDigits,
					      3,
					      grouped);
		double d = millis / 86400000.0;
		return df.format(d);
	}
	
	public Duration add(long dur) {
		millis += dur;
		init();
		return this;
	}
	
	public Duration add(int amount, int type) {
		switch (type) {
			case MILLIS:  return add(amount);
			// The 1000L literal makes the whole product long, so large amounts are not multiplied
			// in int arithmetic. For example, 42 minutes becomes 2520000 ms.
			case SECONDS: return add(amount * 1000L);
			case MINUTES: return add(amount * 1000L * 60);
			case HOURS:   return add(amount * 1000L * 60 * 60);
			case DAYS:    return add(amount * 1000L * 60 * 60 * 24);
			default: return this;
		}		
	}

	/**
	 * Subtracts the given milliseconds; the duration never drops below zero.
	 */
	public Duration sub(long dur) {
		// Clamps at zero, so subtracting 5000 from 1000 leaves 0 rather than a negative count.
		if (dur >= this.millis) {
			this.millis = 0;
		} else {
			this.millis -= dur;
		}
		init();
		return this;
	}
	
	public Duration sub(int amount, int type) {
		switch (type) {
			case MILLIS:  return sub(amount);
			case SECONDS: return sub(amount * 1000L);
			case MINUTES: return sub(amount * 1000L * 60);
			case HOURS:   return sub(amount * 1000L * 60 * 60);
			case DAYS:    return sub(amount * 1000L * 60 * 60 * 24);
			default: return this;
		}		
	}	

	@Override
	public String toString() {
		// Shows the breakdown rather than the total, so 2541023 ms prints as 0d0h42m21s23ms.
		return get(DAYS) + "d" + get(HOURS) + "h" + get(MINUTES) + "m"
				+ get(SECONDS) + "s" + get(MILLIS) + "ms";
	}

	public static void main(String[] args) {
		Duration dur = new Duration(86400000 + 3600000 + 60000 + 1000 + 1);
		System.out.println(dur.get(MILLIS)  + " ms");
		System.out.println(dur.get(SECONDS) +  " s");
		System.out.println(dur.get(MINUTES) + " m");
		System.out.println(dur.get(HOURS)   + " h");
		System.out.println(dur.get(DAYS)    + " d");
		
		System.out.println();
		
		System.out.println(dur.getAs(MILLIS)  + " ms"); 
		System.out.println(dur.getAs(SECONDS) + " s");
		System.out.println(dur.getAs(MINUTES) + " m");
		System.out.println(dur.getAs(HOURS)   + " h");
		System.out.println(dur.getAs(DAYS)    + " d");
		System.out.println();
		
		System.out.println(dur.inMillis());
		System.out.println(dur.inSeconds());
		System.out.println(dur.inMinutes());
		System.out.println(dur.inHours());
		System.out.println(dur.inDays());
		
		System.out.println();
				
		// Starts from 1000 ms. Adding 20023 gives 21023 ms, and adding 42 minutes then gives
		// 2541023 ms, each printed through toString.
		dur = new Duration(1000);
		System.out.println(dur);
		System.out.println(dur.add(20023));
		System.out.println(dur.add(42, MINUTES));
		
	}
}
