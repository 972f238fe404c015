/*
 * Stand-in for the JavaView library: a pick, with the point of the picked geometry under the mouse.
 */
package jv.project;

import jv.vecmath.PdVector;

public class PvPickEvent {
	protected final PdVector m_vertex;

	public PvPickEvent(PdVector vertex) { m_vertex = vertex; }

	public PdVector getVertex() { return m_vertex; }
}
