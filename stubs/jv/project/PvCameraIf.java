/*
 * Stand-in for the JavaView library: the camera of a display.
 */
package jv.project;

import jv.vecmath.PdVector;

public interface PvCameraIf {
	void setPosition(PdVector position);

	void setViewDir(PdVector dir);

	void setRoll(double roll);

	boolean update(Object event);
}
