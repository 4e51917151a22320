/*
 * Checks ClassFactory end to end. The test compiles a small class with the system Java compiler
 * and packs it into a jar in the plugins folder that the test properties point at. It then asks
 * ClassFactory.newInstance for instances by class name. One name must always give instances of one
 * class, and an unknown name must give null.
 */
package de.ixmelor.common.classloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Test;

public class ClassFactoryTest {

	@Test
	public void createsAnInstanceFromAJarOnThePropertiesClasspath() throws Exception {
		// plugin.properties names <initial.classpath>/plugins: the folder beside test-classes
		File testClasses = new File(ClassFactoryTest.class.getProtectionDomain().getCodeSource()
				.getLocation().toURI());
		// Outside test-classes, so plugin.Greeting can be found only through the jar.
		File plugins = new File(testClasses.getParentFile(), "plugins");
		// The source goes to a temporary folder, so the class file is also produced outside every
		// classpath folder.
		File sources = Files.createTempDirectory("plugin").toFile();
		File source = new File(sources, "Greeting.java");
		Files.writeString(source.toPath(), "package plugin; public class Greeting {"
				+ " public String toString() { return \"hello from the jar\"; } }");
		// run returns 0 on success; getSystemJavaCompiler gives null on a runtime without a
		// compiler, and then this line fails with a NullPointerException.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d",
				sources.getPath(), source.getPath()));
		// Creates the folder if it is absent; the jar below is written into it.
		plugins.mkdirs();
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(plugins, "greeting.jar")));
		// The entry name must match the package path of plugin.Greeting for a class loader to find
		// it.
		jar.putNextEntry(new JarEntry("plugin/Greeting.class"));
		jar.write(Files.readAllBytes(new File(sources, "plugin/Greeting.class").toPath()));
		jar.close();

		String properties = "de/ixmelor/common/classloader/plugin.properties";
		Object greeting = ClassFactory.newInstance("plugin.Greeting", ClassFactoryTest.class, properties);
		assertEquals("hello from the jar", greeting.toString());
		// Two separate calls are expected to give the very same Class object, not just equal
		// names.
		assertEquals(greeting.getClass(),
				ClassFactory.newInstance("plugin.Greeting", ClassFactoryTest.class, properties).getClass());
		// An unknown class name gives null rather than an exception.
		assertNull(ClassFactory.newInstance("plugin.Missing", ClassFactoryTest.class, properties));
		// without a properties file, plugin/Greeting.properties is used
		assertEquals("hello from the jar", ClassFactory.newInstance("plugin.Greeting", ClassFactoryTest.class).toString());
		// with no properties resource at all, the caller's own loader creates the instance
		assertEquals(java.util.ArrayList.class,
				ClassFactory.newInstance("java.util.ArrayList", ClassFactoryTest.class).getClass());
	}
}
