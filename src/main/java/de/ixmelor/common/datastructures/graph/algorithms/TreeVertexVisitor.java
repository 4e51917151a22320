/*
 * Callback that is given a from-vertex and a to-vertex on each visit.
 */
package de.ixmelor.common.datastructures.graph.algorithms;

import de.ixmelor.common.datastructures.graph.Vertex;

public interface TreeVertexVisitor {

	public void visit(Vertex from, Vertex to);
	
}
