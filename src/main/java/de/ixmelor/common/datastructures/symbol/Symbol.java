package de.ixmelor.common.datastructures.symbol;

/* *** Symbol Class ***
 * 
 * Implements all functions to deal with symbols
 * A symbol is normally created and accessed
 * by the intern(String) method. This enforces that
 * comparing two symbols (i.e us equals()) is oke and
 * no package or case considerations are necessary.
 * 
 * Every symbol carries with it a value field holding an objectvalue
 * and a field giving the symbol a number (integer id) unique within
 * its package.
 * Multi-thread ability is still not implemented!
 * 
 * For possible Methods see the following quick-reference.
 * 
 * *** Quick Reference
 * 
 * landing package:
 * 
 * public static Symbol intern (String name)
 * 		interns name in the current SymbolPackage and returns the symbol
 * 		if name already exists, the same symbol gets returned
 * public static Symbol intern (String name, String package)
 * 		interns name in package specified in package and returns the symbol
 * 		if name already exists, the same symbol gets returned
 *  
 * public static Symbol findSymbol(String name)
 * 		returns the symbol with the symbol name if it exists in
 * 		the current SymbolPackage, otherwise returns null
 * public static Symbol findSymbol(String name, String package)
 * 		returns the symbol with the symbol name if it exists in
 * 		the SymbolPackage specified in package, otherwise returns null
 * 
 * 
 * symbol manipulation and access:
 * 
 * public static void setq(Symbol s, Object val)
 *		sets symbol value to val
 * public static Object symbolValue(Symbol s)
 *		returns symbol value of s, returns null if symbol value has not ste set
 * public static String symbolName(Symbol s)
 *		returns symbol name of s
 */
public class Symbol {

	/*
	 * Symbol fields
	 */
	String name;
	/**
	 * Zero means not yet numbered; SymbolPackage.intern assigns ids from 1. Symbols naming
	 * packages are interned outside any package and keep 0.
	 */
	int id;
	Object value;
	
	
	/*
	 * Constructor
	 */
	public Symbol(String s) {
		// Constructing a symbol directly registers nothing, so intern and findSymbol never return
		// it.
		name = s;
	}
	
	
	/*
	 * *** Symbol creation ***
	 */
	/* 
	 * the landing function
	 * <p>
	 * <b>intern</b> is called with one parameter <code>symbolname</code> and
	 * simply returns the symbol with that given symbolname. If the symbol does
	 * not already exist, it gets created.
	 * Example: <code>Symbol.intern("symbolname");</code>
	 * intern with one parameter searches the current package for the symbol
	 * 
	 * @param symbolname is a String holding the name of the symbol
	 * @return the symbol with the specified name
	 */
	static public Symbol intern(String symbolname){
		// The first call without a selected package creates and selects "default".
		return SymbolPackage.currentPackage().intern(symbolname);
	}
	
	/*
	 * <b>intern</b> method with two parameters
	 * and without an existing symbolpackage.
	 * <p>
	 * Example: <code>Symbol.intern("symbolname", "packagename")</code>
	 * 
	 * @param s1 is a String holding the name of the symbol
	 * @param s2 is a String holding the name of the symbolpackage the symbol can be found in
	 * @return the symbol with the specified name in the specified package
	 */
	static public Symbol intern(String s1, String s2){
		// Creates the package if missing, without making it current.
		return SymbolPackage.findOrMakePackage(s2).intern(s1);
	}
	
	/*
	 * <b>findSymbol</b> method with one parameter
	 * and without an existing symbolpackage.
	 * <p>
	 * Example: <code>Symbol.findSymbol("symbolname")</code>
	 * @param s1 is a string holding the name of the symbol
	 * @return null if symbol not found, else the apropriet symbol reference
	 */
	static public Symbol findSymbol(String s1){
		return SymbolPackage.currentPackage().findSymbol(s1);
	}
	
	/*
	 * <b>findSymbol</b> method with two parameters
	 * and without an existing symbolpackage.
	 * <p>
	 * Example: <code>Symbol.findSymbol("symbolname", "packagename")</code>
	 * @param s1 is a string holding the name of the symbol
	 * @param s2 is a string holding the name of the symbolpackage the symbol can be found in
	 * @return null if symbol not found, else the apropriet symbol reference
	 */
	static public Symbol findSymbol(String s1, String s2){
		// Even a failed lookup leaves the named package created.
		return SymbolPackage.findOrMakePackage(s2).findSymbol(s1);
	}
	
	
	/*
	 * *** Symbol manipulation and access ***
	 */
	// sets the value of the symbol
	
	/**
	 * <b>setq</b> is called with 
	 * @param s Symbol 
	 * @param o Object
	 * <p>
	 *  <code>s.value = o</code> sets symbol s value to o
	 */
	static public void setq(Symbol s, Object o){
		// Values are not written when a package is saved, so they live only in memory.
		s.value = o;
	}
	
	// returns the objectvalue of the symbol
	
	/**
	 * <b>symbolValue</b> is called with <code>s</code> and the return Value is <code>s.value</code>
	 * @param s Symbol
	 * @return <code>s.value</code> or <code>null</code> if no value was assigned
	 */
	static public Object symbolValue(Symbol s){
		return s.value;
	}
	
	// returns the name of the symbol
	
	/**
	 * <b>symbolName</b> is called with <code>s</code> and the return value is <code>s.name</code>
	 * @param s Symbol
	 * @return <code>s.name</code>
	 */
	static public String symbolName(Symbol s){
		return s.name;
	}
	
}
