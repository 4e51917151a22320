package de.ixmelor.common.datastructures.ptrie;

import java.util.Arrays;
import java.util.Vector;

public class PatternTable {
	
	Vector table;
	
	/**
	 * The vector is kept as given, not copied, so later changes to it show here.
	 */
	public PatternTable(Vector vec) {
		table = vec;
		
	}
	
	// iterates over the table entries without computing anything yet
	public void computeBalance() {
		for (int i = 0; i < table.size(); i++) {
		}
				
	}
	
	// iterates over the table entries without computing anything yet
	public void computeNewLineCount() {
		for (int i = 0; i < table.size(); i++) {
			
		}
	}
	
	// returns the table entries sorted by descending score
	public Object[] getEntries() {
		// toArray gives a fresh array, so sorting leaves the vector's order unchanged.
		Object[] entries = table.toArray();
		Arrays.sort(entries);
		return entries;
	}
	
}
