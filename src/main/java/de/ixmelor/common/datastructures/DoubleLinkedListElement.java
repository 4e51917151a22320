package de.ixmelor.common.datastructures;

/**
 * This class provides a List element e.g. within a double linked list.
 *
 */
public class DoubleLinkedListElement {

	/**
	 * Only classes in this package can create elements; DoubleLinkedList.add hands them out as
	 * handles.
	 */
	protected DoubleLinkedListElement(Object elem) {
		this.element = elem;
	}

	/** successor list element, may be null. */
	protected DoubleLinkedListElement next = null;

	/** predecessor list element, may be null. */
	protected DoubleLinkedListElement previous = null;

	/** contained object. */
	protected Object element = null;
}
