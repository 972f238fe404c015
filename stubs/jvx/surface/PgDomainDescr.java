/*
 * Stand-in for the JavaView library: the parameter domain of a surface, as (umin, vmin, umax,
 * vmax), and its discretisation.
 */
package jvx.surface;

import jv.object.PsObject;

public class PgDomainDescr extends PsObject {
	protected double[] m_maxSize = new double[4];
	protected double[] m_size = new double[4];
	protected int m_numU;
	protected int m_numV;

	/** dim is always 2 here: the parameters u and v. */
	public PgDomainDescr(int dim) { }

	public void setMaxSize(double umin, double vmin, double umax, double vmax) {
		m_maxSize = new double[] {umin, vmin, umax, vmax};
	}

	public void setSize(double umin, double vmin, double umax, double vmax) {
		m_size = new double[] {umin, vmin, umax, vmax};
	}

	public void setDiscr(int numU, int numV) {
		m_numU = numU;
		m_numV = numV;
	}

	/** Keeps the size within the maximal size. */
	public void init() {
		for (int i = 0; i < 4; i++)
			m_size[i] = Math.max(m_maxSize[i%2], Math.min(m_maxSize[2 + i%2], m_size[i]));
	}
}
