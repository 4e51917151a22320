package de.ixmelor.common.classloader;

import java.net.URL;

/**
 * Delegate-last loading over one URL, the code location of a caller; ClassFactory makes one anew
 * on each call.
 */
public class OneTimeClassLoader extends DelegateLastClassLoader {

	public OneTimeClassLoader(URL url, ClassLoader parent) {
		super(new URL[] { url }, parent);
	}
}
