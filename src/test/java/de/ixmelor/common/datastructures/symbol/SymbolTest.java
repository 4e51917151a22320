/*
 * Checks Symbol interning and lookup across SymbolPackages, values set with setq, writing a
 * package to a file and deleting and reading it back. It also covers interning the empty name in a
 * SymbolPtrie and the mains of SymbolUsage and SymbolWrapper. The current package and the
 * SymbolWrapper dictionaries are static state, so each call acts on what earlier calls left
 * behind.
 */
package de.ixmelor.common.datastructures.symbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SymbolTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void internFindAndPackages() throws Exception {
		// Makes colours current, so the interns that follow without a package name go there.
		SymbolPackage.inPackage("colours");
		Symbol red = Symbol.intern("red");
		assertSame(red, Symbol.intern("red"));
		assertSame(red, Symbol.findSymbol("red", "colours"));
		assertNull(Symbol.findSymbol("green"));
		Symbol.setq(red, 0xff0000);
		assertEquals(0xff0000, Symbol.symbolValue(red));
		assertEquals("red", Symbol.symbolName(red));
		Symbol other = Symbol.intern("red", "fruits");
		assertNotSame(red, other);
		Symbol.intern("blue");
		// colours holds red and blue; the red interned into fruits is a separate symbol and is not
		// counted.
		assertEquals(2, SymbolPackage.currentPackage().symbolCount());

		String file = new File(folder.getRoot(), "colours.dat").getPath();
		SymbolPackage.currentPackage().writePackage(file);
		// Deleting the current package falls back to default and removes its symbols from lookup.
		SymbolPackage.deletePackage("colours");
		assertEquals("default", SymbolPackage.currentPackage().PackageName());
		assertNull(Symbol.findSymbol("red", "colours"));
		// Reading makes colours current again with both names, but red's value is not restored.
		SymbolPackage.readPackage(file);
		assertEquals("colours", SymbolPackage.currentPackage().PackageName());
		assertEquals(2, SymbolPackage.currentPackage().symbolCount());
		assertTrue(Symbol.findSymbol("blue") != null);
		assertNull(Symbol.symbolValue(Symbol.findSymbol("red")));

		// the empty name as the first one of a trie
		SymbolPtrie trie = new SymbolPtrie();
		// The empty name is interned before any other name and must come back as the same symbol.
		Symbol empty = trie.intern("");
		trie.intern("a");
		assertSame(empty, trie.intern(""));
	}

	@Test
	public void symbolUsageMain() throws Exception {
		try {
			String out = TestSupport.printed(() -> SymbolUsage.main(new String[0]));
			assertTrue(out, out.matches("(?s).*Stored symbols in test: \\d{6}\n.*SymbolPackage test read: .*"));
		} finally {
			// SymbolUsage.main writes test.dat in the working directory; it is removed here even
			// if the assertion fails.
			new File("test.dat").delete();
		}
	}

	@Test
	public void symbolWrapperDictionaries() {
		// main fills the static TEST and TEST2 dictionaries that the assertions below read.
		SymbolWrapper.main(new String[0]);
		assertEquals(3, SymbolWrapper.size("TEST2"));
		// find looks a word up by index and yields null for an index not in use.
		assertEquals("hallo", SymbolWrapper.find(2, "TEST2"));
		assertEquals(Integer.valueOf(0), SymbolWrapper.intern("hallo", "TEST"));
		assertTrue(SymbolWrapper.contains("fu\u00dfball", "TEST"));
		assertNull(SymbolWrapper.find(9, "TEST"));
		// delete empties TEST, so the next new word again gets index 0.
		SymbolWrapper.delete("TEST");
		assertEquals(0, SymbolWrapper.size("TEST"));
		assertEquals(Integer.valueOf(0), SymbolWrapper.intern("kekse", "TEST"));
	}
}
