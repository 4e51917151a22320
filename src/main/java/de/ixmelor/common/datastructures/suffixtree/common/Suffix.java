package de.ixmelor.common.datastructures.suffixtree.common;

import java.util.Collection;
import java.util.Vector;

/**
 * A suffix is represented as a vector that contains elements with the following
 * semantics:
 * 0) the text the suffix belongs to
 * 1) the start position of the suffix in that text
 * 2) reference to the succeeding suffix. 
 */
public class Suffix extends Vector {
	
	/**
	 * Slots are filled with add(index, ...), which inserts and shifts. Calls must go setText,
	 * setIndex, then setSucceedingSuffix, each once, or slots move or add throws.
	 */
	public Suffix(int initialCapacity, int capacityIncrement) {
		super(initialCapacity, capacityIncrement);
	}

	public Suffix(int initialCapacity) {
		super(initialCapacity);
	}

	public Suffix() {
		super();
	}
	
	public Suffix(Collection c) {
		super(c);
	}
	
	public void setText(StringBuffer text) {
		super.add(0, text);
	}

	/**
	 * Vector.get throws ArrayIndexOutOfBoundsException for a missing slot, so an unfilled slot
	 * yields null here.
	 */
	public StringBuffer getText() {		
		try {
			return (StringBuffer) super.get(0);
		} 
		catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}		
	}
	
	public void setIndex(int index) {
		super.add(1, new Integer(index));
	}

	public int getIndex() {		
		try {
			return ((Integer) super.get(1)).intValue();
		} 
		catch (ArrayIndexOutOfBoundsException e) {
			return 0;
		}		
	}

	public void setSucceedingSuffix(Suffix succSuffix) {
		super.add(2, succSuffix);
	}
	
	/**
	 * The last suffix of a text has no slot 2, so null marks the end of its text.
	 */
	public Suffix getSucceedingSuffix() {
		try {
			return (Suffix) super.get(2);
		} 
		catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}	
	
	/**
	 * Covers the text from the start position to the end, including all later words.
	 */
	public String toString() {			
		return getText().substring(getIndex());
	}
	
}
