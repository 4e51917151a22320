package de.ixmelor.common.datastructures;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This class provides a double linked list.
 *
 */
public class DoubleLinkedList {

	/**
	 * Head of the list. New elements are inserted here, so iteration runs from newest to oldest.
	 */
	private DoubleLinkedListElement firstElement = null;

	/** Number of elements within the list. */
	private int numberOfElements = 0;

	/** returns the number of Elements within the list. */
	public int size() {
		return numberOfElements;
	}
	
	
	/** 
	 * The number of structural modifications performed; iterators compare
	 * it to detect changes of the list during the iteration.
	 */
	private long modCount = 0;
	
	
	/**
	 * adds an element to the list
	 * @return the generated list element
	 */
	public synchronized DoubleLinkedListElement add(Object obj) {
		
		// Inserts at the front in constant time. The returned element is the handle that remove
		// needs.
		DoubleLinkedListElement newFirst = new DoubleLinkedListElement(obj);
		newFirst.next = firstElement;

		if( firstElement != null )
			firstElement.previous = newFirst;
		firstElement = newFirst;
		numberOfElements++;
		modCount++;
		return newFirst;
	}

	
	/**
	 * removes an element from this list and sets the links
	 * in the ajacement list elements correctly
	 * @param elem the element to be removed
	 */
	public synchronized void remove(DoubleLinkedListElement elem) {
		
		// A null handle is ignored. Any other elem must be an element of this list.
		if( elem == null )
				return;
		
		DoubleLinkedListElement previous = elem.previous;
		DoubleLinkedListElement next = elem.next;
		
		// Removing the head moves firstElement to its successor.
		if( previous == null )
			firstElement = next;
		else
			previous.next = next;
		
		if( next != null )
		next.previous = previous;
		
		// Detaches the element and drops its object, so neither stays reachable through the list.
		elem.previous = null;
		elem.next = null;
		elem.element = null;
		numberOfElements--;
		modCount++;
		
	}


	/**
	 * Retrieves an Iterator to run over all Elements of the underlying
	 * Double Linked List. Never remove elements from the iterator
	 * 
	 * @return an itiator that allows linear access onto the underlying list
	 */
	public synchronized Iterator iterator() {
		// The iterator itself is not synchronized; it relies on the modCount check to detect
		// changes.
		return new LinkedListIterator(this);
	}
	
	/**
	 * This LinkedListIterator is capable to iterate over all elements of the 
	 * underlying linked list. It throws a ConcurrentModificationException when
	 * the structure of the list is changed while this iterator works on it
	 *
	 */
	public class LinkedListIterator implements Iterator {
		
		private DoubleLinkedList list;
		private DoubleLinkedListElement current;
		private long modCount;
		
		public LinkedListIterator(DoubleLinkedList source) {
			list = source;
			current = list.firstElement;
			// Snapshot of the list's modCount. Any add or remove after this makes hasNext and next
			// throw.
			modCount = list.modCount;
		}

		/**
		 * returns if the iteration has more elements
		 * @see Iterator#hasNext()
		 */
		public boolean hasNext() {
			
			// first check if the underlying list wasn't modified externally
			if( list.modCount != modCount )
				throw new ConcurrentModificationException(
					"the list was changed during the iteration");
			
			// now go on normaly
			if( current != null )
				return true;
			return false;
		}

		/**
		 * returns the next element in the iteration
		 * @see Iterator#next()
		 */
		public Object next() {
			
			// first check if the underlying list wasn't modified externally
			if( list.modCount != modCount )
				throw new ConcurrentModificationException(
					"the list was changed during the iteration");
			
			// now go on normaly
			if( current != null ) {
				DoubleLinkedListElement result = current;
				// The iterator advances before returning, so it moves forward through the list one
				// element per call.
				current = current.next;
				return result.element;
			}
			throw new NoSuchElementException();
		}

		/**
		 * Removing elements through this iterator is not supported.
		 */
		public void remove() {
			throw new UnsupportedOperationException(
					"This method is not implemented.");
		}
		
	}
	
	
}
