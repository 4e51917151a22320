package de.ixmelor.common.properties;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads properties files.
 */
public class PropertiesLoader {

	private PropertiesLoader() {
	}

	/**
	 * @param path the path of the properties file
	 * @return the properties read from the file
	 * @throws IOException if the file can't be read
	 */
	public static Properties loadProperties(String path) throws IOException {
		Properties p = new Properties();
		InputStream is = new FileInputStream(path);
		try {
			p.load(is);
		} finally {
			is.close();
		}
		return p;
	}
}
