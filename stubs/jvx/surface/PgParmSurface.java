/*
 * Stand-in for the JavaView library: a surface given by a function on a parameter domain.
 */
package jvx.surface;

import jv.function.PuFunction;
import jv.geom.PgElementSet;

public class PgParmSurface extends PgElementSet {
	protected PgDomainDescr m_domain;
	protected PuFunction m_function;

	public PgParmSurface(int dim) { super(dim); }

	public void setDomainDescr(PgDomainDescr domain) { m_domain = domain; }

	public void setFunctionExpr(PuFunction function) { m_function = function; }

	/** Evaluates the function on the domain's grid into vertices and quadrilaterals. */
	public void compute() {
		double[] s = m_domain.m_size;
		computeGrid(m_domain.m_numU, m_domain.m_numV, s[0], s[1], s[2], s[3], m_function::eval);
	}
}
