package de.ixmelor.common.classloader;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads classes from its own URLs first and asks the parent only for those they lack.
 */
public class DelegateLastClassLoader extends URLClassLoader {

	public DelegateLastClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	protected synchronized Class<?> loadClass(String name, boolean resolve)
			throws ClassNotFoundException {
		Class<?> c = findLoadedClass(name);
		if (c == null) {
			try {
				c = findClass(name);
			} catch (ClassNotFoundException e) {
				return super.loadClass(name, resolve);
			}
		}
		if (resolve)
			resolveClass(c);
		return c;
	}
}
