/*
 * Filters file listings, accepting only entries that are directories.
 */
package de.ixmelor.common.io;

import java.io.File;
import java.io.FileFilter;

public class DirectoryFilter implements FileFilter {

	public DirectoryFilter() {
		super();
	}

	public boolean accept(File file) {
		return file.isDirectory();
	}
}
