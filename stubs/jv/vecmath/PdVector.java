/*
 * Stand-in for the JavaView library: a vector of doubles with the operations the earth project uses.
 */
package jv.vecmath;

import jv.object.PsObject;

public class PdVector extends PsObject {
	public double[] m_data;

	public PdVector(int dim) { m_data = new double[dim]; }

	public PdVector(double... data) { m_data = data; }

	public double getEntry(int i) { return m_data[i]; }

	/** Makes this vector a copy of v's entries. */
	public void copy(PdVector v) { m_data = v.m_data.clone(); }

	public void multScalar(double s) {
		for (int i = 0; i < m_data.length; i++)
			m_data[i] *= s;
	}

	public void normalize() { multScalar(1.0/Math.sqrt(dot(this, this))); }

	public static double dot(PdVector a, PdVector b) {
		double s = 0.0;
		for (int i = 0; i < a.m_data.length; i++)
			s += a.m_data[i]*b.m_data[i];
		return s;
	}

	public static PdVector subNew(PdVector a, PdVector b) {
		PdVector d = new PdVector(a.m_data.length);
		for (int i = 0; i < d.m_data.length; i++)
			d.m_data[i] = a.m_data[i] - b.m_data[i];
		return d;
	}

	public static PdVector crossNew(PdVector a, PdVector b) {
		double[] x = a.m_data, y = b.m_data;
		return new PdVector(x[1]*y[2] - x[2]*y[1], x[2]*y[0] - x[0]*y[2], x[0]*y[1] - x[1]*y[0]);
	}

	/** The angle between a and b in degrees. */
	public static double angle(PdVector a, PdVector b) {
		double c = dot(a, b)/Math.sqrt(dot(a, a)*dot(b, b));
		return Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, c))));
	}
}
