/*
 * Stand-in for the JavaView library: a display that shows the geometries of a project.
 */
package jv.project;

public interface PvDisplayIf {
	PvCameraIf getCamera();

	void addGeometry(PgGeometryIf geom);

	void removeGeometry(PgGeometryIf geom);

	void selectGeometry(PgGeometryIf geom);

	void addPickListener(PvPickListenerIf listener);

	boolean update(Object event);
}
