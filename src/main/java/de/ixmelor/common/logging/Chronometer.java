package de.ixmelor.common.logging;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * <p>
 * A class for measuring durations of certain events.
 * </p>
 */
public class Chronometer {
	private Date firstDate;
	
	private Date secondDate;

	private boolean started;
	
	private boolean stopped;

	public Chronometer() {
		this.started = false;
		this.stopped = false;
	}
	
	public void start() {
		this.started = true;
		this.firstDate = new Date();
	}
	
	/**
	 * Stops the measurement and prints the elapsed time since {@link #start()}.
	 */
	public void stop() {
		this.secondDate = new Date();
		this.started = false;
		this.stopped = true;
		printDifference(this.firstDate, this.secondDate);
	}
	
	/**
	 * Prints the elapsed time since the last start and starts a new measurement.
	 */
	public void restart() {
		// The old start is read before firstDate is replaced, so the printed interval covers the
		// previous measurement while the new one begins at once.
		Date date1 = this.firstDate;
		this.firstDate = new Date();
		printDifference(date1, new Date());
	}
	
	
	/**
	 * Prints the difference of the two dates as minutes:seconds:milliseconds.
	 */
	private void printDifference(Date alpha, Date omega) {
		GregorianCalendar difference = new GregorianCalendar();
		long millis = omega.getTime() - alpha.getTime();
		// The millisecond difference is wrapped in a Date only so that its seconds and milliseconds
		// can be read out; the minutes are counted whole, so hours and the time zone don't enter.
		difference.setTime(new Date(millis));
		System.out.println("#elapsed: " + millis / 60000 + ":" +  difference.get(Calendar.SECOND) + ":" +  difference.get(Calendar.MILLISECOND));
	}
	
}
