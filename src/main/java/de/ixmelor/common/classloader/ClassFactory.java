/*
 * Loads a class by name and creates an instance with its no-argument constructor, optionally
 * through extra class loaders built from a classpath listed in a properties resource. newInstance
 * reads the properties through the caller's loader, stores the parent directory of the caller's
 * code location in the system property "initial.classpath", and then turns the "classpath" entry
 * into jar URLs. It expands directories recursively and replaces a leading "<initial.classpath>"
 * in each entry. If any URLs result, a DelegateLastClassLoader cached per properties name is
 * wrapped in a new OneTimeClassLoader over the caller's location; otherwise the caller's own
 * loader is used.
 */
package de.ixmelor.common.classloader;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

public class ClassFactory {

	/**
	 * One loader is built per properties resource name and then reused by every later call that
	 * names the same resource.
	 */
	private static Map<String, ClassLoader> properties2loader = new HashMap<String, ClassLoader>();

	public static Object newInstance(String classname, Class caller) {
		return newInstance(classname, caller, null);
	}

	public static Object newInstance(String classname, Class caller,
			String propertiesFile) {
		ClassLoader parent = caller.getClassLoader();

		if (propertiesFile == null) {
			// For example, "a.b.Foo" looks for the resource "a/b/Foo.properties".
			propertiesFile = classname.replace('.', '/') + ".properties";
		}
		Properties p = getProperties(propertiesFile, parent);
		try {
			URL initialClasspath = caller.getProtectionDomain().getCodeSource()
					.getLocation();

			String s = new File(initialClasspath.toURI()).getPath();
			// For example, "/opt/app/lib/app.jar" becomes "/opt/app/lib". The property must be set
			// before parseClasspaths, because resolvePath reads it.
			s = s.substring(0, s.lastIndexOf(File.separator));
			System.setProperty("initial.classpath", s);

			URL[] remainingClasspath = parseClasspaths(p);

			ClassLoader cl;

			// Without a usable classpath entry, the caller's own loader loads the class directly.
			if (remainingClasspath.length > 0) {
				if (properties2loader.containsKey(propertiesFile)) {
					cl = properties2loader.get(propertiesFile);
				} else {
					cl = new DelegateLastClassLoader(remainingClasspath, parent);
					properties2loader.put(propertiesFile, cl);
				}
				// The wrapper is created anew on every call, while the loader beneath it is
				// shared.
				cl = new OneTimeClassLoader(initialClasspath, cl);
			} else {
				cl = parent;
			}

			// On a missing class, a failed instantiation or a bad location URI, the stack trace is
			// printed and null is returned.
			Class c = cl.loadClass(classname);
			return c.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return null;
	}

	private static Properties getProperties(String propertiesFiles,
			ClassLoader loader) {
		Properties p = new Properties();

		try (InputStream is = loader.getResourceAsStream(propertiesFiles)) {
			// Without the resource the properties stay empty and the caller's loader is used.
			if (is != null)
				p.load(is);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return p;
	}

	private static URL[] parseClasspaths(Properties p) {
		String pathSeperator;
		// The key is read exactly as "path.seperator"; without it, the platform separator is used.
		if (p.containsKey("path.seperator"))
			pathSeperator = p.getProperty("path.seperator");
		else
			pathSeperator = File.pathSeparator;

		URL[] urls = new URL[0];
		if (p.containsKey("classpath")) {
			String classpath = p.getProperty("classpath");
			urls = parseClasspath(classpath, pathSeperator);
		}

		return urls;
	}

	private static URL[] parseClasspath(String classpath, String pathSeperator) {
		List<File> components = getPathComponents(classpath, pathSeperator);
		URL[] urls = new URL[components.size()];
		for (int i = 0; i < components.size(); i++) {
			try {
				// An entry whose URL cannot be formed stays null in the array.
				urls[i] = components.get(i).toURI().toURL();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return urls;
	}

	private static File resolvePath(String path) {
		String prefix = "<initial.classpath>";
		// For example, "<initial.classpath>/plugins" resolves to "/opt/app/lib/plugins".
		if (path.startsWith(prefix))
			path = System.getProperty("initial.classpath")
					+ path.substring(prefix.length());
		return new File(path);
	}

	private static List<File> getPathComponents(String classpath,
			String pathSeperator) {
		List<File> components = new ArrayList<File>();
		// StringTokenizer skips empty entries between repeated separators.
		StringTokenizer st = new StringTokenizer(classpath, pathSeperator);
		String token;
		File component;
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			component = resolvePath(token);
			// Entries that do not exist are dropped without notice.
			if (component.exists()) {
				if (component.isDirectory())
					getPathComponents(component, components);
				else
					components.add(component);
			}
		}
		return components;
	}

	private static void getPathComponents(File dir, List<File> components) {
		// The filter keeps only jar files and directories. Directories are walked recursively, so
		// other files are never added.
		File[] files = dir.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				boolean b = false;

				// accept all jars
				b |= name.endsWith(".jar");

				// accept all directories
				b |= (new File(dir, name)).isDirectory();

				return b;
			}
		});
		File component;
		for (int i = 0; i < files.length; i++) {
			component = files[i];
			if (component.isDirectory())
				getPathComponents(component, components);
			else
				components.add(component);
		}
	}

}
