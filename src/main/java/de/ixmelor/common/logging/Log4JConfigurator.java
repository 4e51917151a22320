package de.ixmelor.common.logging;

import de.ixmelor.common.properties.PropertiesLoader;

import java.util.Enumeration;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.NullEnumeration;

/**
 * Static class to configure <a href="http://logging.apache.org/log4j/">Log4J</a>.
 * <br />
 * Provides method: {@link #configure(String, String)} to configure Log4J.
 * 
 */
public class Log4JConfigurator
{

	/**
	 * private c'tor.
	 */
	private Log4JConfigurator()
	{
	}

	
	/**
	 * Configure <a href="http://logging.apache.org/log4j/">Log4J</a> logging
	 * with the properties within given properties file and return a logger
	 * instance for given tag, if it was not configured before.
	 * <br />
	 * Otherwise a logger instance would be returned, if a logger with given
	 * tag is available by Log4J. If loading the properties fails, the root
	 * logger is returned.
	 * 
	 * @param propsFile path to properties file.
	 * @param tag of logger.
	 * @return logger via <a href="http://logging.apache.org/log4j/">Log4J</a>.
	 * 
	 */
	public synchronized static Logger configure(String propsFile, String tag)
	{
		// Configuration runs when any logger lacks appenders or the tag is not yet known, so a new
		// tag triggers a reload of the properties file.
		if (!isLog4JConfigured() || LogManager.exists(tag) == null) {
			try {
				PropertyConfigurator.configure(
						PropertiesLoader.loadProperties(propsFile));
		    } catch (Exception e) {
		    	// Any failure while loading or applying the properties returns the root logger
		    	// instead of the tagged one.
		    	return Logger.getRootLogger();
		    }
		}
	    return Logger.getLogger(tag);
	}
	
	
	/**
	 * check if
	 * <a href="http://logging.apache.org/log4j/">Log4J</a> is already
	 * configured.
	 * 
	 * @return boolean
	 */
	private synchronized static boolean isLog4JConfigured()
	{
		Enumeration tenum = Logger.getRootLogger().getAllAppenders();
		// A NullEnumeration means the root logger has no appenders, which counts as unconfigured.
		if (tenum instanceof NullEnumeration) {
			return false;
		}
		else {
			Enumeration cats = LogManager.getCurrentLoggers();
			while (cats.hasMoreElements()) {
				Logger c = (Logger) cats.nextElement();
				// A single logger without its own appenders is enough to count Log4J as
				// unconfigured.
				if (c.getAllAppenders() instanceof 
						NullEnumeration) {
					return false;
				}
			}
			return true;
		}
	}

}
