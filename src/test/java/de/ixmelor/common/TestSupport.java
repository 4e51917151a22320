package de.ixmelor.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;

/** Helpers of the tests. */
public class TestSupport {

	/** A main method, or any other code that prints. */
	public interface Printing {
		void run() throws Exception;
	}

	/** @return what the code printed to System.out */
	public static String printed(Printing code) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			code.run();
		} finally {
			System.setOut(old);
		}
		return bytes.toString();
	}

	/** Writes the object with an ObjectOutputStream and reads it back. */
	@SuppressWarnings("unchecked")
	public static <T> T serialCopy(T object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		out.close();
		return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}
}
