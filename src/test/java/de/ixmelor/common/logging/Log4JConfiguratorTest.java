/*
 * Checks that Log4JConfigurator loads a log4j properties file and returns the logger with the
 * given name, and that a missing file yields the root logger.
 */
package de.ixmelor.common.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Log4JConfiguratorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void configuresFromAPropertiesFile() throws Exception {
		File f = folder.newFile("log4j.properties");
		Files.writeString(f.toPath(), "log4j.rootLogger=WARN, out\n"
				+ "log4j.appender.out=org.apache.log4j.ConsoleAppender\n"
				+ "log4j.appender.out.layout=org.apache.log4j.SimpleLayout\n"
				+ "log4j.logger.configured.tag=DEBUG\n");
		Logger logger = Log4JConfigurator.configure(f.getPath(), "configured.tag");
		assertEquals("configured.tag", logger.getName());
		// The level comes from the log4j.logger line for that name, while the root logger stays at
		// WARN.
		assertEquals(Level.DEBUG, logger.getLevel());
		assertEquals(Level.WARN, Logger.getRootLogger().getLevel());
	}

	@Test
	public void missingFileGivesTheRootLogger() {
		File missing = new File(folder.getRoot(), "missing.properties");
		// The returned logger is the root itself, not one named after the tag.
		assertSame(Logger.getRootLogger(), Log4JConfigurator.configure(missing.getPath(), "missing.tag"));
	}
}
