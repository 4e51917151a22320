/*
 * Holds a suffix pattern's frequency, token length and gap statistics, and ranks entries by a
 * score built from them.
 */
package de.ixmelor.common.datastructures.ptrie;

public class PatternTableEntry implements Comparable {
	public String suffix;
	public int frequency;
	public int length;
	public double avDist;
	public double varDist;
	public int balance;
	public int newLineCount;
	
	
	/**
	 * Uses only the argument's fields: frequency 4, length 2, varDist 1 gives 8 / 2 = 4.0; a NaN
	 * varDist gives NaN.
	 */
	public double score(PatternTableEntry entry) {
		return ( entry.frequency * entry.length / (entry.varDist +  1) );
	}

	@Override
	public int compareTo(Object o) {
		// Any other argument type throws a RuntimeException.
		if (o instanceof PatternTableEntry) {
			PatternTableEntry other = (PatternTableEntry) o;
			// Reversed so an ascending sort puts the highest score first; NaN scores come last.
			double mine = score(this), theirs = score(other);
			if(mine < theirs || Double.isNaN(mine) && !Double.isNaN(theirs)) return 1;
			else if (mine > theirs || Double.isNaN(theirs) && !Double.isNaN(mine)) return -1;
			else return 0;
		} else throw new RuntimeException("can't compare to"+
				" an object of another type.");

	}
	
	@Override
	public String toString() {
		// Score comes first, then statistics, counts and the suffix.
		String result = "";
		result += score(this);
		result += " varDist: " + varDist;
		result += " avDist: " + avDist;
		result += " (" + frequency + "*" + length + ") ";
		result += suffix;
		return result;
	}
	
}
