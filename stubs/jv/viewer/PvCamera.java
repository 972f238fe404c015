/*
 * Stand-in for the JavaView library: the camera of the wireframe display, at a position, looking
 * along a direction, with the world's z axis up unless rolled.
 */
package jv.viewer;

import java.awt.Component;

import jv.project.PvCameraIf;
import jv.vecmath.PdVector;

public class PvCamera implements PvCameraIf {
	protected final Component m_display;
	protected PdVector m_position = new PdVector(2.5, 0.0, 0.0);
	protected PdVector m_viewDir = new PdVector(-1.0, 0.0, 0.0);
	/** The roll in degrees. */
	protected double m_roll;
	/** The right, up and forward unit vectors of the view, set by update. */
	protected PdVector[] m_axes;

	public PvCamera(Component display) {
		m_display = display;
		update(this);
	}

	public void setPosition(PdVector position) { m_position.copy(position); }

	public PdVector getPosition() { return m_position; }

	public void setViewDir(PdVector dir) { m_viewDir.copy(dir); }

	public PdVector getViewDir() { return m_viewDir; }

	public void setRoll(double roll) { m_roll = roll; }

	public boolean update(Object event) {
		PdVector f = new PdVector(3);
		f.copy(m_viewDir);
		f.normalize();
		boolean vertical = Math.abs(f.getEntry(2)) > 0.999;
		PdVector r = PdVector.crossNew(f, vertical ? new PdVector(0.0, 1.0, 0.0) : new PdVector(0.0, 0.0, 1.0));
		r.normalize();
		PdVector u = PdVector.crossNew(r, f);
		double c = Math.cos(Math.toRadians(m_roll)), s = Math.sin(Math.toRadians(m_roll));
		m_axes = new PdVector[] {new PdVector(3), new PdVector(3), f};
		for (int i = 0; i < 3; i++) {
			m_axes[0].m_data[i] = c*r.m_data[i] + s*u.m_data[i];
			m_axes[1].m_data[i] = c*u.m_data[i] - s*r.m_data[i];
		}
		m_display.repaint();
		return true;
	}

	/** The point p in view coordinates: right, up and depth. */
	public double[] toView(PdVector p) {
		PdVector d = PdVector.subNew(p, m_position);
		return new double[] {PdVector.dot(d, m_axes[0]), PdVector.dot(d, m_axes[1]), PdVector.dot(d, m_axes[2])};
	}

	/** The world direction of the view coordinates v. */
	public PdVector fromView(double... v) {
		PdVector d = new PdVector(3);
		for (int k = 0; k < 3; k++)
			for (int i = 0; i < 3; i++)
				d.m_data[i] += v[k]*m_axes[k].m_data[i];
		return d;
	}
}
