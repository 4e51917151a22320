package de.ixmelor.common.datastructures.symbol;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Iterator;

/* *** SymbolPackage Class ***
 * 
 * Implements all functions to deal with symbolpackages
 * 
 * A symbolpackage implements a three level deep tree with the
 * first two levels containing instances of the SymbolTree implementation
 * --page class-- in use or null pointers. 
 *
 * Pages are created on demand and usually stay small, so access
 * is fast even with many stored words.
 * 
 * All access tu SymbolPackage creation and current Symbolpackage selection
 * is implemented in the class.
 * 
 * Multi-thread ability is still not implemented!
 * 
 * For possible Methods see the following quick-reference.
 * 
 * *** Quick Reference
 * 
 * symbolpackage handling:
 * 
 * public static SymbolPackage findOrMakePackage(String packageName)
 * 		creates symbolpackage with new name or finds it and returns it
 * public static SymbolPackage currentPackage()
 * 		returns the currently selected package
 * public static void inPackage(String packageName)
 * 		sets the current SymbolPackage to packageName,
 * 		if a SymbolPackage with packageName already exists,
 * 		otherwise creates new SymbolPackage
 * 
 * symbolpackage deletion and storage:
 * 
 * public static void deletePackage(String packageName)
 * 		delete symbolpackage packagename from memory
 * public static void deleteAllPackages()
 		delete all symbolpackages from memory
 * 
 * public void writePackage()
 * 		writes current package
 * public void writePackage(String s)
 * 		writes current package under filename s
 * static void readPackage(String filename)
 * 		reads in package under filename
 * static void readPackage(String filename, String packagename)
 		reads in package under filename and sets package name to packagename
 * 
 * 
 * other:
 * 
 * public String PackageName()
 * 		returns name of the package
 * public int symbolCount()
 * 		returns number of symbols stored in current package
 */
public class SymbolPackage implements Externalizable{
	
	/**
	 * Both page coordinates are reduced modulo this, giving 63 x 63 = 3969 pages, each its own
	 * ptrie.
	 */
	private static final int PACKAGE_SIZE = 63;//size of one page
	/**
	 * Static and shared by all packages: each name maps to a symbol whose value is the
	 * SymbolPackage, or null after deletion.
	 */
	static private SymbolTree packageTree = new SymbolPtrie();//symbolpackage root
	private static SymbolPackage currentPackage;//current package for intern and findSymbol
	private SymbolTree[][] treeArray;//stores pages
	private String packageName; //name of the current SymbolPackage
	private int symbolCount = 0;//how many symbols contains the package
	
	
	/**
	 * Also serves as the no-argument constructor Externalizable needs for readObject; the page
	 * array must exist before readExternal interns names.
	 */
	public SymbolPackage(){
		//set dimentions of page array
		treeArray = new SymbolTree[PACKAGE_SIZE][PACKAGE_SIZE];
	}
	
	/*
	 * *** SymbolPackage generation ***
	 */
	
	// searches for symbolpackage with name <packageName>
	// returns reference to symbolpackage
	/* 
	 * checks if a symbol package with the String packageName
	 * already exists, if not it will be created
	 *
	 * @param packageName is a string with the name of the package to be created
	 * or looked up
	 * @return SymbolPackage the new created or recently looked up Symbol Package
	 */
	static public SymbolPackage findOrMakePackage(String packageName){
		Symbol s = packageTree.intern(packageName);
		// A null value covers both a new name and a deleted package, so a deleted name yields a
		// fresh empty package.
		if(s.value == null){
			s.value = new SymbolPackage();
			((SymbolPackage)s.value).packageName = packageName;
		}
		return (SymbolPackage)s.value; 
	}
	
	
	/*
	 * *** SymbolPackage selection ***
	 */
	
	// returns currentPackage;
	
	/**
	 * returns the recently selected symbolPackage
	 */
	static public SymbolPackage currentPackage(){
		if(currentPackage == null){
			currentPackage = SymbolPackage.findOrMakePackage("default");
		}
		return currentPackage;
	}
	
	// returns the name of the symbolpackage
	
	/**
	 * a quick querry for the name of the SymbolPackage
	 * 
	 * @return SymbolPackage.packageName the name String
	 * of the Symbol Package is returned
	 */
	public String PackageName(){
		return packageName;
	}
	
	// returns number of all symbols stored in current package
	
	/**
	 * a qick quarry for the total number of saved symbols
	 * in the current package
	 * 
	 * @return SymbolPackage.symbolCount number of stored
	 * symbols in the currently selected Symbol Package
	 */
	public int symbolCount(){
		return symbolCount;
	}
	
	
	
	// sets the currents package to <packageName>
	
	/**
	 * sets the currently active package equal to packageName
	 * 
	 * @param packageName String name of the new current package
	 */
	static public void inPackage(String packageName){
		currentPackage = findOrMakePackage(packageName);
	}
	
	
	
	/*
	 * *** SymbolPackage deletion ***
	 */
	
	// delete package from memory
	
	/**
	 * delete SymbolPackage with name <packageName> from memory
	 * 
	 * @param packageName String name of the Symbol Package to be deleted
	 */
	static public void deletePackage(String packageName){
		Symbol s = packageTree.intern(packageName);
		// Clearing the selection makes the next currentPackage call fall back to "default".
		if(s.value == currentPackage){
			currentPackage = null;
		}
		// The name stays in packageTree with a null value; an unknown name gets such an entry as
		// well.
		s.value = null;
	}
	
	// delete all packages from memory
	
	/**
	 * deletes the symbolpackagetree with all SymbolPackages below
	 */
	static public void deleteAllPackages(){
		packageTree = new SymbolPtrie();
		currentPackage = null;
	}
	
	
	/*
	 * *** SymbolPackage Operations ***
	 */
	
	// the Symbolpackage intern function for one parameter
	
	/*
	 * Method to intern a symbol in the current package
	 */
	Symbol intern(String name){
		//compute hashnumbers for page array coordinates
		int firstIndex = name.charAt(0) % PACKAGE_SIZE;
		// The name must be non-empty: charAt(0) and getSecondIndex throw on an empty string.
		// findSymbol must compute the same two indices.
		int secondIndex = getSecondIndex(name);
		
		SymbolTree tree = treeArray[firstIndex][secondIndex];
		//if page does not exists create new
		if(tree == null){
			tree = new SymbolPtrie();
			treeArray[firstIndex][secondIndex] = tree;
		}
		//intern symbol and return
		Symbol s = tree.intern(name);
		
		//set symbol id
		if(s.id == 0){
			// Ids follow first-intern order within this package and are never reused; reading a
			// saved package renumbers them in iteration order.
			s.id = ++symbolCount;
		}
		return s;
	}
	
	// finds symbol in SymbolPackage
	
	/* 
	 * find the symbol with name <name> in the current SymbolPackage
	 * @param name of the symbol
	 * @return null if no symbol with <name> exists, else
	 * return reference to the symbol
	 */
	Symbol findSymbol(String name){
		
		SymbolTree tree = treeArray[name.charAt(0) % PACKAGE_SIZE][getSecondIndex(name)];
		
		
		if(tree == null){
			return null;
		}
		else{
			return tree.findSymbol(name);
		}
	}
	
	
	
	
	/**
	 * Uses the last char, plus the char at index 4 when longer than 6; char addition wraps at
	 * 65536. "Menschen": 110 + 99 = 209, and 209 % 63 = 20.
	 */
	private int getSecondIndex(String name){
		int length = name.length();
		char hashChar = name.charAt(length-1);		
		if (length > 6) {	    
			hashChar += name.charAt(4);	    
		}
		return hashChar % PACKAGE_SIZE;
	}
	
	
	/*
	 * *** iteration over symbol package symbols ***
	 */
	
	private class PackageIterator implements Iterator{
		private Object next;
		private Iterator treeItr;
		/**
		 * Starts at -1 because getNextTreeIterator increments before reading, so page 0 is
		 * visited.
		 */
		private int treeArrayPos = -1;
		
		PackageIterator(){
			treeItr = getNextTreeIterator();
			// Prefetching one symbol lets hasNext test only for null.
			next = getNext();
		}
		
		public boolean hasNext(){
			if(next == null){
				return false;
			}
			else{
				return true;
			}
		}
		
		public Object next(){
			Object aux = next;
			next = getNext();
			return aux;
		}
		
		public void remove(){
			throw new UnsupportedOperationException();
		}
		
		private Object getNext(){
			//walk the two-dim page array as one-dim sequence
			
			while(true){
				//stay in one page
				if(treeItr != null && treeItr.hasNext()){
					return treeItr.next();
				}
				//current page is exhausted: continue with the next non-empty page
				treeItr = getNextTreeIterator();
				if(treeItr != null && treeItr.hasNext()){
					return treeItr.next();
				}
				else{
					//no Next page, end has been reached
					return null;
				}
			}
		}
		
		private Iterator getNextTreeIterator(){
			//get next not empty page, else if end of PACKAGE reached return null (handled above)
			Iterator treeItr;
			treeArrayPos++;
			while(treeArrayPos < (PACKAGE_SIZE * PACKAGE_SIZE)){
				// Row-major walk: position 64 is page [1][1].
				SymbolTree tree = treeArray[treeArrayPos / PACKAGE_SIZE][treeArrayPos % PACKAGE_SIZE];
				if(tree != null){
					treeItr = tree.iterator();
					if(treeItr.hasNext()){
						//page is not empty, return page
						return treeItr;
					}
				}
				treeArrayPos++;
			}
			return null;
		}
		
	}
	
	// a Iterator for SymbolPackages
	
	/**
	 * quick function to obtain a iterator over a whole Symbol Package
	 */
	public Iterator iterator(){
		return new PackageIterator();
	}
	
	/*
	 * *** ControlFunctions ***
	 */
	
	public void writePackage(){
		try {
			// Writes to packageName + ".dat"; failures are printed, not thrown.
			writePackage(new FileOutputStream(packageName + ".dat"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	public void writePackage(String s){
		try {
			writePackage(new FileOutputStream(s));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
	}
	void writePackage(OutputStream stream){
		// Closing flushes the buffered stream; without it the file may stay incomplete. It is
		// closed on a failed write too.
		try (ObjectOutputStream objOut = new ObjectOutputStream(new BufferedOutputStream(stream))) {
			objOut.writeObject(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	static void readPackage(String fileName){
		readPackage(fileName, null);
	}
	
	static void readPackage(String fileName, String packageName){
		try (ObjectInputStream objIn = new ObjectInputStream(new BufferedInputStream(new FileInputStream(fileName)))) {
			// readObject runs readExternal, which registers the package under its saved name and
			// makes it current.
			SymbolPackage sp = (SymbolPackage)objIn.readObject();
			// A given name registers the package a second time; the saved name still maps to it as
			// well.
			if(packageName != null)
				sp.packageName = packageName;
			Symbol s = packageTree.intern(sp.packageName);
			s.value = sp;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void writeExternal(ObjectOutput out) throws IOException {
		// Only names are written, each with writeUTF after the package name. There is no count, so
		// the reader stops at EOF; values and ids are not stored.
		out.writeUTF(packageName);
		Iterator itr = iterator();
		while(itr.hasNext()){
			out.writeUTF(((Symbol)itr.next()).name);
		}
			
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		packageName = in.readUTF();
		packageTree.intern(packageName).value = this;
		// Loading a package also selects it.
		currentPackage = this;
		String name;
		try {
			while(true){
				name = in.readUTF();
				this.intern(name);
			}
		}catch (EOFException e) {
			return;
		}
	}
	
	public void print(){
		
		Iterator itr = iterator();
		while(itr.hasNext()){
			System.out.println(((Symbol)itr.next()).name);
		}
	}	

}
