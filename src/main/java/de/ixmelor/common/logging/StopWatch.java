package de.ixmelor.common.logging;

public class StopWatch {
	private long start;
	private long interval;
	private long stop;
	private boolean running;
	
	public StopWatch() {
		this.start = 0;
		this.interval = 0;
		this.stop = 0;
	}
	
	public void start() {
		this.start = System.currentTimeMillis();
		// The first interval mark is the start time, so the first interval() measures from start.
		this.interval = this.start;
		this.running = true;
	}
	
	/**
	 * @return milliseconds since {@link #start()}.
	 */
	public long stop() {
		this.stop = System.currentTimeMillis();
		this.running = false;
		return this.stop - this.start;
	}
	
	/**
	 * @return milliseconds since the previous interval mark; when stopped,
	 *         the time from the last mark to the stop.
	 */
	public long interval() {
		if (this.running) {
			long old = this.interval;
			this.interval = System.currentTimeMillis();
			return this.interval - old;
		} else {
			// When stopped, no new mark is set, so repeated calls return the same value.
			return this.stop - this.interval;
		}
	}

	/**
	 * @return milliseconds from the start to the stop, or to now while running.
	 */
	public long getDuration() {
		return (this.running ? System.currentTimeMillis() : this.stop) - this.start;
	}
	
	public void reset() {
		this.start    = 0;
		this.interval = 0;
		this.stop     = 0;		
		this.running  = false;
	}
	
}
