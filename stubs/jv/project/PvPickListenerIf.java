/*
 * Stand-in for the JavaView library: what a display tells of picks with the mouse.
 */
package jv.project;

import jv.vecmath.PdVector;

public interface PvPickListenerIf {
	String getName();

	void pickDisplay(PvPickEvent e);

	void dragDisplay(PvPickEvent e);

	void pickInitial(PvPickEvent e);

	void dragInitial(PvPickEvent e);

	void pickVertex(PgGeometryIf geom, int index, PdVector v);

	void dragVertex(PgGeometryIf geom, int index, PdVector v);

	void markVertices(PvPickEvent e);

	void unmarkVertices(PvPickEvent e);
}
