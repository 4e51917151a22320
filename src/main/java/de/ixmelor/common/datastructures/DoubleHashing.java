/*
 * Maps non-negative int keys to optional objects in an open-addressed table using double hashing.
 * Three parallel arrays hold the key, the slot state and the object for each slot. add, get,
 * contains and remove all start from search, which walks a probe sequence using a prime modulo.
 * add and remove bump modCount, which iterators check to detect changes. Rehashing rebuilds the
 * arrays at a prime size and drops deleted slots. While iterators exist, search does not rehash on
 * a full probe cycle.
 */
package de.ixmelor.common.datastructures;

import java.math.BigInteger;
import java.util.ConcurrentModificationException;

public class DoubleHashing implements Cloneable {
	/**
	 * Slot states kept in state[]; they are never stored in table[].
	 */
	private final int FREE = -1;
	private final int USED = -2;
	private final int DELETED = -3;
	
	/**
	 * table, state and elements share each index and have length capacity, which always equals
	 * modulo.
	 */
	private int[] table;
	private int[] state;
	private Object[] elements;
	
	private int elementCount;
	private int modulo;
	private int capacity;
	/**
	 * Raised by add, remove and rehash; an iterator captures it when created and throws if it
	 * changes.
	 */
	private int modCount = 0;
	public int getModCount() {
		return modCount;
	}
	/**
	 * Raised by iterator() and lowered when an iterator is finalized.
	 */
	private int iteratorsOnMe;

	
	public DoubleHashing(int minSize) {
		int myMinSize = minSize;
		// Raising the size to at least 3 keeps modulo - 2 at 1 or more, so hashFunction2 never
		// takes a remainder by zero. For example, minSize 100 gives modulo 101.
		if(myMinSize < 3)
			myMinSize = 3;
		modulo = findNextPrime(myMinSize);
		capacity = modulo;
		table = new int[modulo];
		state = new int[capacity];
		elements = new Object[capacity];
		for(int i = 0; i < capacity; i++)
			state[i] = FREE;
		elementCount = 0;
	}
	
	/**
	 * adds the key without an associated object.
	 * @param key
	 */
	public void add(int key) {
		add(key, null);
	}
	
	/**
	 * adds the key with its associated object, which may be null.
	 * @param key
	 * @param containedObject
	 */
	public void add(int key, Object containedObject) {
		
		// Growing before the last slot fills keeps at least one slot not in use, so the probe loop
		// below can end.
		if(elementCount == capacity - 1)
			rehash();
		int index = search(key);
		
		// search returns either a slot already holding this key or the first FREE slot. Anything
		// other than a live slot of this key needs a slot not in use.
		if(state[index] != USED || table[index] != key) {
			// probe until a slot that is not in use is found
			while(state[index] == USED) {
				// For example, with modulo 101 and key 205, the step is 8, so the probe moves from
				// slot 3 to 96, then to 88.
				index -= hashFunction2(key);
				index += modulo;
				index %= modulo;
			}
			table[index] = key;
			state[index] = USED;
			elements[index] = containedObject;
			elementCount++;
			
		}
		else {
			// key already present: overwrite its object
			elements[index] = containedObject;
		}
		
		modCount++;
		
	}
	
	private int search(int key) {
		int h = hashFunction1(key);
		int original = h;
		// DELETED slots do not stop the walk, so keys stored past a removed key stay reachable. A
		// fresh table holds 0 in every slot, so callers also check state.
		while(table[h] != key && state[h] != FREE) {
			h -= hashFunction2(key);
			h += modulo;

			try {
				h %= modulo;
			} catch(ArithmeticException e){
				System.exit(1);
			}
			// After a full cycle, the table is rebuilt at the same prime size, which clears
			// DELETED slots, and the search is retried. While iterators exist, the start slot is
			// returned instead.
			if(h == original) {
				if(iteratorsOnMe == 0) {
					rehash(capacity);
					return search(key);
				}
				return h;
			}	   
			
		}	
		return h;
	}
	
	public boolean contains(int key) {
		// keys must not be negative
		if( key < 0 )
			throw new RuntimeException("key must be >= 0, not " + key);
		int index = search(key);
		if( table[index] == key && state[index] == USED )
			return true;
		return false;
	}
	
	/**
	 * returns the object stored for the key, or null if the key is not present.
	 * @param key
	 * @return
	 */
	public Object get(int key) {
		int index = search(key);
		if(table[index] == key && state[index] == USED )
			return elements[index];
		return null;
	}
	
	
	/**
	 * deletes the key and its object; throws if the key is not present.
	 * @param key
	 */
	public void remove(int key) { 
		int index = search(key);
		if(table[index] == key && state[index] == USED) {
			// Marking the slot DELETED rather than FREE keeps later probe chains through it
			// intact.
			state[index] = DELETED;
			elements[index] = null;
			elementCount--;
		}
		else
			throw new RuntimeException("attempt to remove an element that is not in the table:" + key);

		modCount++;
		
	}
	
	private int hashFunction1(int key) {
		// For example, key 205 with modulo 101 gives slot 3.
		return key % modulo;
	}
	
	private int hashFunction2(int key) {
		// The step lies in 1..modulo-2 and so is never 0. With a prime modulo, the probe can reach
		// every slot.
		return 1 + key % (modulo - 2);
	}
	
	/**
	 * rehashes to at least the given size; if that is not larger than the
	 * number of elements, twice the number of elements is used instead.
	 * @param newSize
	 */
	public void rehash(int newSize) {
  	int[] oldTable = table;
  	int[] oldState = state;
  	Object[] oldElements = elements;
  	int oldSize = capacity;
 		
  	// For example, 10 elements and newSize 5 give newSize 20, and the capacity becomes 23.
  	if(newSize <= elementCount)
  		newSize = 2 * elementCount;
    capacity = findNextPrime(newSize);
    modulo = capacity;
    table = new int[capacity];
    state = new int[capacity];
    elements = new Object[capacity];
    int i=0;
    for(i = 0; i < capacity; i++)
    	state[i] = FREE;
    // add counts the elements again as they are reinserted, and each reinsert also raises
    // modCount.
    elementCount = 0;
    for(i = 0; i < oldSize; i++)
      if(oldState[i] == USED) {
        add(oldTable[i], oldElements[i]);
      }
    modCount++;
		
	}

	public void rehash() {
		rehash(capacity * 2);
	}

	public int capacity() {
		return capacity;
	}
	
  public int size() {
    return elementCount;
  }
  
  private class Itr implements ExtendedIterator {
  	/**
  	 * Objects (next) and keys (nextId) have separate cursors and counters, so the two walks
  	 * advance independently.
  	 */
  	private int objectCursor = 0;
  	private int curObjectCounter = 0;
  	private int keyCursor = 0;
  	private int curKeyCounter = 0;
  	private int expectedModCount = modCount;
  	
  	private DoubleHashing myHashtable;
  	  	
  	protected void finalize() {
  		myHashtable.decreaseIteratorsOnMe();
  	}
  	
     public boolean hasNext() {
	if(myHashtable.getModCount() != expectedModCount)
	    throw new ConcurrentModificationException("this hashtable was modified "+
			"externally while an iterator works on it. So the iterator would "+
			"behave undeterministically");
     	// Compares the number of objects returned with the table's current size.
     	if(curObjectCounter < size())
     		return true;
    	return false;
	}
	
	public boolean hasNextId() {
	    if(myHashtable.getModCount() != expectedModCount)
		throw new ConcurrentModificationException("this hashtable was modified "+
			"externally while an iterator works on it. So the iterator would "+
			"behave undeterministically");
	    if(curKeyCounter < size())
		return true;
		return false;
	}
	
	public Object next() {
	    if(myHashtable.getModCount() != expectedModCount)
		throw new ConcurrentModificationException("this hashtable was modified "+
			"externally while an iterator works on it. So the iterator would "+
			"behave undeterministically");
		while (state[objectCursor] != USED && objectCursor < capacity) {
			objectCursor++;
		}
		if (objectCursor == capacity) {
			throw new RuntimeException("you used next() without testing hasNext()");
		}
		curObjectCounter++;
		return elements[objectCursor++];
	}
	
	public int nextId() {
	    if(myHashtable.getModCount() != expectedModCount)
		throw new ConcurrentModificationException("this hashtable was modified "+
			"externally while an iterator works on it. So the iterator would "+
			"behave undeterministically");
		try{
			while (state[keyCursor] != USED && keyCursor < capacity) {
				keyCursor++;
			}
			if (keyCursor == capacity) {
				throw new RuntimeException("you used nextId() without testing hasNextId()");
			}
			curKeyCounter++;
			
			int value = table[keyCursor];
			keyCursor++;
			return value;
		} catch(ArrayIndexOutOfBoundsException e){
			throw new RuntimeException("you used the iterator in a false way");
		}
	}
	
	public void remove() {
		throw new RuntimeException("DoubleHashing iterator remove operation not implemented");
	}

	public void setStructure(Object o) {
		myHashtable = (DoubleHashing)o;
	}
  	  	  
  }
  



/**
 * Returns n itself when n is prime: 100 gives 101, and 101 gives 101.
 */
public int findNextPrime(int n){
	int number = n;
	boolean success = false;
	while(!success){
		success = checkIfPrime(number++);				
	}
	return number-1;
}

public boolean checkIfPrime(int n){
	// A certainty of 20 bounds the chance of a composite being reported prime by 2^-20.
	return BigInteger.valueOf(n).isProbablePrime(20);
}
  
	/**
	 * super.clone copies modCount and iteratorsOnMe. The three arrays are copied so that later
	 * changes to either table stay separate, but the stored objects are shared.
	 */
	public Object clone() {
		Object myClone;
		try {
				myClone = super.clone();
		} catch ( CloneNotSupportedException e )  {
				myClone = null;  // should never be executed
		}
		DoubleHashing cloneCasted = (DoubleHashing)myClone;
		cloneCasted.table = new int[modulo];
		cloneCasted.state = new int[capacity];
		cloneCasted.elements = new Object[capacity];
		
		System.arraycopy(table,0,cloneCasted.table,0,table.length);
		System.arraycopy(state,0,cloneCasted.state,0,state.length);
		System.arraycopy(elements,0,cloneCasted.elements,0,elements.length);
		
		cloneCasted.elementCount = elementCount;
		cloneCasted.modulo = modulo;
		cloneCasted.capacity = capacity;
		
		return myClone;
	}
	
	public static void main(String[] args) {
		DoubleHashing d = new DoubleHashing(100);
		d.new Itr();

	}	
	
	public void decreaseIteratorsOnMe() {
		iteratorsOnMe--;
	}
	
	/**
	 * The count raised here keeps search from rehashing while this iterator exists.
	 */
	public ExtendedIterator iterator() {
		ExtendedIterator itr = new Itr();
		itr.setStructure(this);
		iteratorsOnMe++;
		return itr;
	}
	
}
