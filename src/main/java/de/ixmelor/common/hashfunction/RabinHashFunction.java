package de.ixmelor.common.hashfunction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.URL;

/**
 * maps values to a long hash value, using Rabin fingerprinting. This is
 * especially suited to string data. This class does <b>NOT</b>
 * automatically mod to the composite size, because mod is expensive. Expect to
 * call mod.
 */
public final class RabinHashFunction implements Serializable, HashFunction {
	private static final long serialVersionUID = -372774882395580746L;

	private static final int P_DEGREE = 64;

	private static final int READ_BUFFER_SIZE = 2048;

	/**
	 * ~(X_P_DEGREE - 1) masks the top bit of a degree-64 polynomial, bit 63.
	 */
	private static final long X_P_DEGREE = 1L << (P_DEGREE - 1); // bit 63

	/**
	 * Internal buffer for reading from a stream
	 **/
	private final byte[] buffer;

	/**
	 * small test
	 */
	public static void main(String[] args) {
		// Expects one argument and hashes it as a String.
		RabinHashFunction h = new RabinHashFunction();
		System.out.println(h.hash(args[0]));
	}

	/**
	 * polynomial used to compute larger reductions
	 */
	private long POLY = Long.decode("0x0060034000F0D50A").longValue(); // h(x)

	/**
	 * table reduction lookup, h63-h32
	 */
	private final long table32[] = new long[256];

	/**
	 * table reduction lookup, h63-h40
	 */
	private final long table40[] = new long[256];

	/**
	 * table reduction lookup, h63-h48
	 */
	private final long table48[] = new long[256];

	/**
	 * table reduction lookup, h63-h54
	 */
	private final long table54[] = new long[256];

	/**
	 * table reduction lookup, h63-h62
	 */
	private final long table62[] = new long[256];

	/**
	 * table reduction lookup, h63-h70
	 */
	private final long table70[] = new long[256];

	/**
	 * table reduction lookup, h63-h78
	 */
	private final long table78[] = new long[256];

	/**
	 * table reduction lookup, h63-h84
	 */
	private final long table84[] = new long[256];

	/**
	 * creates the hash function and sets up its reduction tables.
	 */
	public RabinHashFunction() {
		// Shared read buffer for hash(InputStream), guarded by synchronizing on the buffer itself.
		this.buffer = new byte[READ_BUFFER_SIZE];
		long[] mods = new long[P_DEGREE]; // 2^i * h(x) mod h(x)

		mods[0] = POLY;
		int i, j;
		long c;

		// set up reduction tables
		for (i = 0; i < 256; i++) {
			table32[i] = 0;
			table40[i] = 0;
			table48[i] = 0;
			table54[i] = 0;
			table62[i] = 0;
			table70[i] = 0;
			table78[i] = 0;
			table84[i] = 0;
		}

		// Each mods entry is the previous one shifted left by one bit, XORed with POLY when the
		// mask test on the previous entry hits.
		for (i = 1; i < P_DEGREE; i++) {
			mods[i] = mods[i - 1] << 1;
			if ((mods[i - 1] & ~(X_P_DEGREE - 1)) != 0)
				mods[i] ^= POLY;
		}

		// Each table entry XORs the mods entries for the set bits of i, and each table is offset
		// by 8 positions. This lets one lookup per byte of w stand in for eight single-bit
		// reductions. For i = 5 (bits 0 and 2): table32[5] = mods[0] ^ mods[2] and table40[5] =
		// mods[8] ^ mods[10].
		for (i = 0; i < 256; i++) {
			for (j = 0, c = i; j < 8 && c != 0; c >>>= 1, j++) {
				if ((c & 0x01) != 0) {
					table32[i] ^= mods[j]; // 32
					table40[i] ^= mods[j + 8]; // 40
					table48[i] ^= mods[j + 16]; // 48
					table54[i] ^= mods[j + 24]; // 56
					table62[i] ^= mods[j + 32]; // 64
					table70[i] ^= mods[j + 40]; // 72
					table78[i] ^= mods[j + 48]; // 80
					table84[i] ^= mods[j + 56]; // 88
				}
			}
		}
	}

	/**
	 * hashes a byte array.
	 */
	public long hash(byte A[]) {
		return hash(A, 0, A.length, 0);
	}

	/**
	 * hashes a byte array, adding an initial value.
	 */
	private long hash(byte A[], int offset, int length, long ws) {
		// ws lets stream hashing chain buffers, each one continuing from the previous result.
		long w = ws;
		int s;
		// The leading length % 8 bytes are shifted in one at a time, so the rest forms whole
		// 8-byte blocks. For length 19, three single bytes come first, then blocks at offset+3 and
		// offset+11.
		int start = length % 8;

		for (s = offset; s < offset + start; s++)
			w = (w << 8) ^ table32[(int) (w >>> 56)] ^ (A[s] & 0xFF);

		for (s = offset + start; s < length + offset; s += 8)
			w = table32[(int) (w & 0xFF)] ^ table40[(int) ((w >>> 8) & 0xFF)]
					^ table48[(int) ((w >>> 16) & 0xFF)]
					^ table54[(int) ((w >>> 24) & 0xFF)]
					^ table62[(int) ((w >>> 32) & 0xFF)]
					^ table70[(int) ((w >>> 40) & 0xFF)]
					^ table78[(int) ((w >>> 48) & 0xFF)]
					^ table84[(int) ((w >>> 56) & 0xFF)]
					^ ((long) (A[s] & 0xFF) << 56) ^ ((long) (A[s + 1] & 0xFF) << 48)
					^ ((long) (A[s + 2] & 0xFF) << 40) ^ ((long) (A[s + 3] & 0xFF) << 32)
					^ ((long) (A[s + 4] & 0xFF) << 24) ^ ((A[s + 5] & 0xFF) << 16)
					^ ((A[s + 6] & 0xFF) << 8) ^ (A[s + 7] & 0xFF);

		return w;
	}

	/**
	 * hashes a char array.
	 */
	public long hash(char A[]) {
		int s;
		long w = 0;
		// Four 16-bit chars fill one 64-bit block. The leading A.length % 4 chars are shifted in
		// 16 bits at a time. For length 6, two single chars come first, then one block.
		int start = A.length % 4;

		for (s = 0; s < start; s++)
			w = (w << 16) ^ (A[s] & 0xFFFF);

		for (s = start; s < A.length; s += 4)
			w = table32[(int) (w & 0xFF)] ^ table40[(int) ((w >>> 8) & 0xFF)]
					^ table48[(int) ((w >>> 16) & 0xFF)]
					^ table54[(int) ((w >>> 24) & 0xFF)]
					^ table62[(int) ((w >>> 32) & 0xFF)]
					^ table70[(int) ((w >>> 40) & 0xFF)]
					^ table78[(int) ((w >>> 48) & 0xFF)]
					^ table84[(int) ((w >>> 56) & 0xFF)]
					^ ((long) (A[s] & 0xFFFF) << 48)
					^ ((long) (A[s + 1] & 0xFFFF) << 32)
					^ ((long) (A[s + 2] & 0xFFFF) << 16) ^ (A[s + 3] & 0xFFFF);

		return w;
	}

	/**
	 * hashes a file by using a file stream.
	 */
	public long hash(File f) throws FileNotFoundException, IOException {
		FileInputStream fis = new FileInputStream(f);
		try {
			return hash(fis);
		} finally {
			fis.close();
		}
	}

	/**
	 * hashes a stream.
	 */
	public long hash(InputStream is) throws IOException {
		long hashValue = 0;
		synchronized (this.buffer) {
			int bytesRead;
			// Reads to end of stream. Each chunk starts from the value the previous chunk
			// produced.
			while ((bytesRead = is.read(this.buffer)) > 0)
				hashValue = this.hash(this.buffer, 0, bytesRead, hashValue);
			return hashValue;
		}
	}

	/**
	 * hashes an int array.
	 */
	public long hash(int A[]) {
		long w = 0;
		int start = 0, s;
		// For an odd-length array the first element seeds w, and the rest are taken two 32-bit
		// ints per block.
		if (A.length % 2 == 1) {
			w = A[0] & 0xFFFFFFFFL;
			start = 1;
		}

		for (s = start; s < A.length; s += 2)
			w = table32[(int) (w & 0xFF)]
					^ table40[(int) ((w >>> 8) & 0xFF)]
					^ table48[(int) ((w >>> 16) & 0xFF)]
					^ table54[(int) ((w >>> 24) & 0xFF)]
					^ table62[(int) ((w >>> 32) & 0xFF)]
					^ table70[(int) ((w >>> 40) & 0xFF)]
					^ table78[(int) ((w >>> 48) & 0xFF)]
					^ table84[(int) ((w >>> 56) & 0xFF)]
					^ ((long) (A[s] & 0xFFFFFFFF) << 32)
					^ (A[s + 1] & 0xFFFFFFFFL);

		return w;
	}

	/**
	 * hashes a long array.
	 */
	public long hash(long A[]) {
		int s;
		long w = 0;
		// One long fills a whole block, so no remainder step is needed.
		for (s = 0; s < A.length; s++)
			w = table32[(int) (w & 0xFF)]
					^ table40[(int) ((w >>> 8) & 0xFF)]
					^ table48[(int) ((w >>> 16) & 0xFF)]
					^ table54[(int) ((w >>> 24) & 0xFF)]
					^ table62[(int) ((w >>> 32) & 0xFF)]
					^ table70[(int) ((w >>> 40) & 0xFF)]
					^ table78[(int) ((w >>> 48) & 0xFF)]
					^ table84[(int) ((w >>> 56) & 0xFF)] ^ A[s];

		return w;
	}

	/**
	 * hashes a serializable object.
	 */
	@Override
	public BigInteger hash(Object obj) {
		// An IOException during serialization is printed and gives zero. Otherwise the long is
		// mapped into 0..2^64-1.
		try {
			return toUnsignedDecimal(hash((Serializable) obj)); // non-serializable objects cause a ClassCastException
		} catch (IOException e) {
			e.printStackTrace();
		}
		return BigInteger.ZERO;
	}

	/**
	 * hashes a serializable object.
	 */
	public long hash(Serializable obj) throws IOException {
		// The serialized form includes the class descriptor, so equal values of different classes
		// hash differently.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;

		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			return hash(baos.toByteArray());
		} finally {
			oos.close();
			baos.close();
		}
	}

	/**
	 * hashes a String.
	 */
	public long hash(String s) {
		// Hashes the UTF-16 chars, so the result does not depend on any charset.
		return hash(s.toCharArray());
	}

	/**
	 * hashes a url.
	 */
	public long hash(URL url) throws IOException {
		InputStream is = url.openStream();
		try {
			return hash(is);
		} finally {
			is.close();
		}
	}

	@Override
	public String hash2HexString(Object o) {
		// toUnsignedDecimal never returns a negative value, so the hex string never has a '-'
		// sign.
		return this.hash(o).toString(16);
	}

	/**
	 * Nothing is stored. The public no-arg constructor runs on deserialization and rebuilds the
	 * buffer and tables.
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Externalizable
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Externalizable
	}
	
	/**
	 * 2^64. Adding it to a negative long reads the same 64 bits as unsigned: -1 becomes
	 * 18446744073709551615.
	 */
	private static BigInteger twoTo64 = new BigInteger("18446744073709551616");
	
    private static BigInteger toUnsignedDecimal(long i) {
        if (i<0)
            return BigInteger.valueOf(i).add(twoTo64);
        else
            return BigInteger.valueOf(i);
    }
}
