package de.ixmelor.common.hashfunction;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An adapter class for the {@link HashFunction} interface utilizing Java's 
 * {@link MessageDigest} class with the MD5 digest implemented.
 */
public class MD5 implements HashFunction {

	private static final long serialVersionUID = -3234662654166635865L;

	private MessageDigest md5; // not serializable

	public MD5() {
		this.init();
	}

	/**
	 * The missing algorithm is rethrown unchecked, so constructing an MD5 and deserializing one
	 * can both fail at runtime.
	 */
	private void init() {
		try {
			this.md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException nsae) {
			throw new RuntimeException("no md5 hashes on this system.");
		}
	}

	/**
	 * Only String and StringBuffer are hashed. Any other object, including null, gives zero.
	 */
	@Override
	public BigInteger hash(Object o) {
		if (o instanceof String)
			return this.hash((String) o);
		if (o instanceof StringBuffer)
			return this.hash((StringBuffer) o, 0, ((StringBuffer) o).length());

		// other object types are not hashed
		return BigInteger.ZERO;
	}

	@Override
	public String hash2HexString(Object o) {
		// 32 hex digits, leading zeros included, as md5sum prints them
		return String.format("%032x", this.hash(o));
	}

	/**
	 * getBytes uses the platform default charset, so non-ASCII text can hash differently between
	 * systems. The digest is read as an unsigned number.
	 */
	private BigInteger hash(String s) {
		byte[] hash = this.md5.digest(s.getBytes());
		return new BigInteger(1, hash);
	}

	/**
	 * start is inclusive and end exclusive, as in substring.
	 */
	private BigInteger hash(StringBuffer sb, int start, int end) {
		return this.hash(sb.substring(start, end));
	}

	public static void main(String[] args) {
		String s = "test";
		MD5 m = new MD5();
		System.out.println("h1:" + m.hash(s));
		StringBuffer sb = new StringBuffer(s);
		System.out.println("h2:" + m.hash(sb, 0, sb.length()));
		System.out.println("h1:" + m.hash("17"));
		System.out.println("h1:" + m.hash("18"));
		System.out.println("h1:" + m.hash("karl"));
		System.out.println("h1:" + m.hash("pailhead"));
	}

	/**
	 * Nothing is written. Deserializing an Externalizable runs the public no-arg constructor, and
	 * readExternal builds the digest again.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Externalizable
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// call init to initialize MessageDigest after unserialization.
		this.init();
	}
}
