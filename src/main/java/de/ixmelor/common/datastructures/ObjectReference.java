package de.ixmelor.common.datastructures;

/**
 * A node holding one object. An object that is a NodeReference is told which node holds it, so it
 * can always find its node again, also after it has been moved to another node.
 */
public class ObjectReference {

	private Object object;

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
		if (object instanceof NodeReference) {
			((NodeReference) object).setNode(this);
		}
	}
}
