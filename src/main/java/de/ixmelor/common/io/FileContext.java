/*
 * Builds absolute input, output and stopword paths by joining a root directory with fixed relative
 * segments. The constructor takes the root from the working directory and switches it to forward
 * slashes. Setters may replace any segment, and every getter rebuilds its path from the current
 * fields on each call.
 */
package de.ixmelor.common.io;

import java.io.File;

public class FileContext {

	private String rootDir = "";

	private String inputDataRoot = "/data";

	private String inputDataOffset = "/reuters/docs-by-topic";

	private String outputDataRoot = "/data";

	private String outputDataOffset = "/output-journal";

	private String projectRoot = "/de.ixmelor";

	public String getStopwordPath() {

		return rootDir + projectRoot + "/indexing";
	}

	public FileContext() {

		File file = new File(".");
		rootDir = file.getAbsolutePath();

		// normalize backslashes to forward slashes
		String slashRootDir = "";
		// Rebuilds the string one character at a time, so "C:\work\." becomes "C:/work/." and the
		// suffix check below sees forward slashes.
		for ( int i = 0; i < rootDir.length(); ++i ) {
			if ( rootDir.charAt(i) == '\\' ) {
				slashRootDir = slashRootDir + "/";
			} else {
				slashRootDir = slashRootDir + rootDir.charAt(i);
			}
		}
		rootDir = slashRootDir;

		// when started from a "bin" directory, point to its parent
		if ( rootDir.endsWith("/bin/.") ) {
			// Appending turns "/x/bin/." into "/x/bin/../.", which resolves to /x.
			rootDir = rootDir + "./.";
		}
	}

	public String getInputDataPath() {

		// With the default segments and root "/x/.", this yields
		// "/x/./data/reuters/docs-by-topic".
		return ( this.rootDir + this.inputDataRoot + this.inputDataOffset );
	}

	public String getOutputDataPath() {

		return ( this.rootDir + this.outputDataRoot + this.outputDataOffset );
	}

	public void setRootDir(String string) {

		this.rootDir = string;
	}

	public void setInputDataRoot(String string) {

		this.inputDataRoot = string;
	}

	public void setInputDataOffset(String string) {

		this.inputDataOffset = string;
	}

	public void setOutputDataRoot(String string) {

		this.outputDataRoot = string;
	}

	public void setOutputDataOffset(String string) {

		this.outputDataOffset = string;
	}

	public String getRootDir() {

		return rootDir;
	}

	public String getProjectRoot() {

		return projectRoot;
	}
}
