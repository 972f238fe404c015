/*
 * Stand-in for the JavaView library: a project, whose geometries go to the display that its
 * host hands it. Without a display it shows nothing.
 */
package jv.project;

import jv.object.PsObject;

public class PjProject extends PsObject {
	protected PvDisplayIf m_display;

	public PjProject(String name) { setName(name); }

	public void init() { }

	public void start() { }

	public void setDisplay(PvDisplayIf display) { m_display = display; }

	public PvDisplayIf getDisplay() { return m_display; }

	public void addGeometry(PgGeometryIf geom) {
		if (m_display != null)
			m_display.addGeometry(geom);
	}

	public void removeGeometry(PgGeometryIf geom) {
		if (m_display != null)
			m_display.removeGeometry(geom);
	}

	public void selectGeometry(PgGeometryIf geom) {
		if (m_display != null)
			m_display.selectGeometry(geom);
	}

	public boolean update(Object event) {
		return m_display == null || m_display.update(event);
	}
}
