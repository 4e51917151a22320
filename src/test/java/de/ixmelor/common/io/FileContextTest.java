/*
 * Tests that FileContext builds input, output and stopword paths by joining a root directory with
 * a data root and offset, and that DirectoryFilter accepts only directories.
 */
package de.ixmelor.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileContextTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void paths() {
		FileContext fc = new FileContext();
		assertEquals(new File(".").getAbsolutePath(), fc.getRootDir());
		fc.setRootDir("/home/me");
		fc.setInputDataRoot("/in");
		fc.setOutputDataOffset("/journal");
		// The input offset and the output root keep their defaults, so each path still carries
		// those default parts.
		assertEquals("/home/me/in/reuters/docs-by-topic", fc.getInputDataPath());
		assertEquals("/home/me/data/journal", fc.getOutputDataPath());
		assertEquals("/home/me/de.ixmelor/indexing", fc.getStopwordPath());
		// An empty part drops out of the joined path without leaving a doubled slash.
		fc.setInputDataOffset("");
		fc.setOutputDataRoot("");
		assertEquals("/home/me/in", fc.getInputDataPath());
		assertEquals("/home/me/journal", fc.getOutputDataPath());
	}

	@Test
	public void directoryFilter() throws Exception {
		File dir = folder.newFolder("sub");
		folder.newFile("file.txt");
		assertArrayEquals(new File[] {dir}, folder.getRoot().listFiles(new DirectoryFilter()));
		assertTrue(new DirectoryFilter().accept(dir));
	}
}
