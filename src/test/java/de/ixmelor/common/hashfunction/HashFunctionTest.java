/*
 * Checks MD5 against known digests, its equal treatment of String and StringBuffer, a serialized
 * copy and its main. It also checks RabinHashFunction over byte, int and long arrays, strings,
 * char arrays, files, URLs, streams and objects. Each form of the same data must give one
 * fingerprint, and a one-bit change must alter it.
 */
package de.ixmelor.common.hashfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import de.ixmelor.common.TestSupport;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HashFunctionTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void md5() throws Exception {
		MD5 md5 = new MD5();
		assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.hash2HexString("abc"));
		assertEquals("098f6bcd4621d373cade4e832627b4f6", md5.hash2HexString("test"));
		// A StringBuffer hashes like the String with the same text, and an Integer yields zero.
		assertEquals(md5.hash("test"), md5.hash(new StringBuffer("test")));
		assertEquals(BigInteger.ZERO, md5.hash(Integer.valueOf(7)));
		// A serialized and restored copy still computes the same digest.
		assertEquals("098f6bcd4621d373cade4e832627b4f6", TestSupport.serialCopy(md5).hash2HexString("test"));
		String out = TestSupport.printed(() -> MD5.main(new String[0]));
		// main's output starts with h1 and h2 lines, each holding the digest of "test" in decimal.
		assertTrue(out, out.startsWith("h1:" + new BigInteger("098f6bcd4621d373cade4e832627b4f6", 16)
				+ "\nh2:" + new BigInteger("098f6bcd4621d373cade4e832627b4f6", 16) + "\n"));
	}

	@Test
	public void rabinByteArrays() {
		RabinHashFunction rabin = new RabinHashFunction();
		// one block hashed from zero is the block itself, read as a big-endian long
		byte[][] blocks = {{1, 0, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 1, 0, 0, 0},
				{(byte) 0x80, 0, 0, 0, 0, 0, 0, (byte) 0xff}, {0, 0, 0, (byte) 0x90, (byte) 0xa0, 0, (byte) 0xc0, 0}};
		for (byte[] block : blocks) {
			// For example, {0,0,0,0,1,0,0,0} is 2^32, and a first byte of 0x80 makes a negative
			// long, so the sign bit passes through unchanged.
			assertEquals(ByteBuffer.wrap(block).getLong(), rabin.hash(block));
		}
		assertEquals(0x0102030405060708L, rabin.hash(new long[] {0x0102030405060708L}));
		// Two ints pack into one long with the first as the high word: 7, then 9.
		assertEquals(0x0000000700000009L, rabin.hash(new int[] {7, 9}));
		byte[] a = "some longer text to hash".getBytes();
		byte[] b = a.clone();
		// Flips only the lowest bit of byte 20.
		b[20] = (byte) (b[20] ^ 1);
		assertNotEquals(rabin.hash(a), rabin.hash(b));
	}

	@Test
	public void rabinStringsFilesStreamsAndObjects() throws Exception {
		RabinHashFunction rabin = new RabinHashFunction();
		assertEquals(rabin.hash("hello".toCharArray()), rabin.hash("hello"));
		assertNotEquals(rabin.hash("hello"), rabin.hash("hellp"));
		// main prints the hash of its argument followed by a newline.
		assertEquals(rabin.hash("hello") + "\n", TestSupport.printed(() -> RabinHashFunction.main(new String[] {"hello"})));

		// 5000 bytes of i · 7 truncated to a byte; the array, File, URL and stream forms must all
		// agree.
		byte[] bytes = new byte[5000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 7);
		}
		File f = folder.newFile("data.bin");
		Files.write(f.toPath(), bytes);
		long expected = rabin.hash(bytes);
		assertEquals(expected, rabin.hash(f));
		assertEquals(expected, rabin.hash(f.toURI().toURL()));
		assertEquals(expected, rabin.hash(new ByteArrayInputStream(bytes)));

		BigInteger h = rabin.hash((Object) "hello");
		// The Object form gives a non-negative BigInteger, whose hex text is what hash2HexString
		// returns.
		assertTrue(h.signum() >= 0);
		assertEquals(h.toString(16), rabin.hash2HexString("hello"));
		assertNotEquals(h, rabin.hash((Object) "hellp"));
	}

	@Test
	public void rabinReducesTopBitsMasksIntsAndChainsChunks() throws Exception {
		RabinHashFunction rabin = new RabinHashFunction();
		// the top two bits of a block that is not the last must reach the fingerprint
		assertNotEquals(rabin.hash("abcdefgh"), rabin.hash("\uC061bcdefgh"));

		// bits is 0x00000005FFFFFFFF. {5, -1} must match it, so -1 enters as 0xFFFFFFFF without
		// sign extension into the high word.
		long bits = (5L << 32) | 0xFFFFFFFFL;
		assertEquals(bits, rabin.hash(new int[] {5, -1}));
		assertEquals(bits, rabin.hash(new long[] {bits}));
		assertEquals(bits, rabin.hash(new byte[] {0, 0, 0, 5, -1, -1, -1, -1}));

		// 2051 = 256 × 8 + 3, so the file ends in a partial block. Byte 2040 starts the last full
		// block, and flipping it must change the file's fingerprint.
		byte[] bytes = new byte[2051];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 31 + 5);
		}
		File f = folder.newFile("chunks.bin");
		Files.write(f.toPath(), bytes);
		long before = rabin.hash(f);
		assertEquals(rabin.hash(bytes), before);
		bytes[2040] ^= 1;
		Files.write(f.toPath(), bytes);
		assertNotEquals(before, rabin.hash(f));
	}
}
