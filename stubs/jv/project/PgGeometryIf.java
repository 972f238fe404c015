/*
 * Stand-in for the JavaView library: what a project and a display know of a geometry.
 */
package jv.project;

public interface PgGeometryIf {
	String getName();

	boolean update(Object event);
}
