/*
 * Holds one suffix of a string as a start index plus a link to the suffix starting one token
 * later, which chains a string's suffixes into a token list. The first token is the text from this
 * start to the successor's start. It is recomputed whenever the successor is set and kept both as
 * a SymbolWrapper index and as the string found for that index.
 */
package de.ixmelor.common.datastructures.suffixtree;

import de.ixmelor.common.datastructures.symbol.SymbolWrapper;

public class Suffix {

// FIELDS:
	
	String string;
	int stringIndex;
	Suffix succeedingSuffix;	
	
	int firstTokenIndex;
	String firstToken;
	Object firstTokenObject;
	
// PUBLIC CONSTRUCTOR:
	
	public Suffix(String string, int startIndex) {
		this(string, startIndex, null);
	}
	
	public Suffix(String string, int startIndex, Suffix succeedingSuffix) {
		this.string = string;
		this.stringIndex = startIndex;
		this.succeedingSuffix = succeedingSuffix;
		initTokenValues();
	}

// PUBLIC ACCESSORS:
	
	public String getString() { return this.string; }
	
	public int getStringIndex() { return this.stringIndex; }
	
	public Suffix getSucceedingSuffix() { return this.succeedingSuffix; }
	
	public int getFirstTokenIndex() { return this.firstTokenIndex; }
	
	public String getFirstToken() { return this.firstToken; }
	
// PUBLIC INSTANCE METHODS:
	
	public String toString() { return this.string.substring(this.stringIndex); }

// PACKAGE MUTATORS
	
	void setSucceedingSuffix(Suffix succeedingSuffix) {
		this.succeedingSuffix = succeedingSuffix;
		// The old first token ran to the string's end, so it must be rebuilt for the new
		// successor.
		initTokenValues();
	}
	
// PRIVATE METHODS:
	
	private void initTokenValues() {
		int succeedingSuffixIndex = (this.succeedingSuffix != null) 
			? this.succeedingSuffix.stringIndex : -1;
		if (succeedingSuffixIndex == -1)
			this.firstTokenIndex 
				= SymbolWrapper.intern(this.string.substring(this.stringIndex), SymbolWrapper.PACKAGE);
		else {
			// Leaves out the single separating space: in "ab cd" with the successor at 3, the
			// token is "ab", not "ab ".
			if (SuffixParser.ignoreSpacing) succeedingSuffixIndex--;
			this.firstTokenIndex 
				= SymbolWrapper.intern(this.string.substring(this.stringIndex, succeedingSuffixIndex), SymbolWrapper.PACKAGE);
		}
		String symbol = SymbolWrapper.find(this.firstTokenIndex, SymbolWrapper.PACKAGE);
		this.firstToken = symbol;
		this.firstTokenObject = symbol;
	}
}
