/*
 * Name-keyed symbol store: intern finds or creates, findSymbol only finds, iterator walks all.
 */
package de.ixmelor.common.datastructures.symbol;

import java.util.Iterator;

interface SymbolTree {
	
	Symbol intern(String name);
	Symbol findSymbol(String name);
	Iterator iterator();
	
	//prints all stored symbols
	void print();
}
