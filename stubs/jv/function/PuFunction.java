/*
 * Stand-in for the JavaView library: a vector-valued function of the parameters u and v, one
 * expression a component, evaluated with exp4j.
 */
package jv.function;

import jv.object.PsObject;
import jv.vecmath.PdVector;
import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

public class PuFunction extends PsObject {
	protected final Expression[] m_expr;

	/** numArgs is always 2 here: the arguments are u and v. */
	public PuFunction(int numArgs, int numFuncs) { m_expr = new Expression[numFuncs]; }

	public void setExpression(int i, String expr) {
		m_expr[i] = new ExpressionBuilder(expr).variables("u", "v").build();
	}

	public PdVector eval(double u, double v) {
		PdVector x = new PdVector(m_expr.length);
		for (int i = 0; i < m_expr.length; i++)
			x.m_data[i] = m_expr[i].setVariable("u", u).setVariable("v", v).evaluate();
		return x;
	}
}
