package de.ixmelor.common.logging;

/**
 * <p>
 * <b>debug</b> class to control console output.
 * </p>
 * 
 */
public class Debug {
	/** current <b>debug</b> level. */
	private static int curLevel = 30;

	/**
	 * <b>debug</b> instance for having only one instance.
	 */
	private static Debug myDebug = null;

	/**
	 * private constructor for <i>single impl. pattern</i>.
	 * 
	 */
	private Debug() {
	}

	/**
	 * outputs a String and new line character to the default console if
	 * <b>level</b> is less than or equal to the <b>debug</b> level.
	 * 
	 * @param level
	 *            level of the output
	 * @param info
	 *            information
	 * 
	 */
	public static void println(int level, String info) {
		// Lower levels are more important. With the default level 30, a message at level 10 is
		// shown and one at 40 is dropped.
		if (level <= curLevel) {
			System.out.println(info);
		}
	}
	
	/**
	 * outputs a String (no new line character) to the default console
	 * if <b>level</b> is less than or equal to the <b>debug</b> level.
	 * 
	 * @param level
	 *            level of the output
	 * @param info
	 *            information
	 */
	public static void print(int level, String info) {
		if (level <= curLevel) {
			System.out.print(info);
		}
	}


	/**
	 * sets debug level for output. All output with a level less than or equal
	 * to the given level is shown, e.g. setLevel(50) shows debug output with
	 * level values up to 50. Negative levels are not allowed and an exception
	 * is raised by calling this method with negative level-value.
	 * 
	 * @param level
	 *            level (0-...).
	 */
	public static void setLevel(int level) {
		if (level >= 0) {
			curLevel = level;
		} else {
			// Negative levels are rejected, so curLevel always stays at zero or above.
			throw new RuntimeException("Debug level must be >=0");
		}
	}
}
