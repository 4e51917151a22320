package de.ixmelor.common.datastructures;

import java.util.Iterator;

/**
 * An Iterator that also yields int ids. In DoubleHashing the id walk and the object walk use
 * separate cursors, so each may advance independently.
 */
public interface ExtendedIterator extends Iterator {
	/**
	 * to say if next Id exists.
	 * @return true if next Id exists
	 */

	public abstract boolean hasNextId();
	
	/**
	 * to get next Id.
	 * CAUTION: only to use with hasNextId() !
	 * throws runtime exception in case there is no next Id (not contained in hasNextId)
	 * @return if hasNextId(), return next Id. ( otherwhise throws exception since no Id can be returned  - use hasNextId() to test which Id can be returned.)
	 */
	public abstract int nextId();

	/**
	 * Sets the data structure the iterator works on.
	 * Please cast to the needed data structure before working with !
	 * Only needed if you have to set it from outside, otherwhise iterators
	 * are inner classes and can work with them.
	 * @param structure the structure you use with the iterator
	 */
	public abstract void setStructure(Object structure);
}
