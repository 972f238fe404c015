/*
 * Stand-in for the JavaView library: the vertices of a geometry, the lines between them and the
 * settings that the wireframe display reads. Colours, sizes and switches that nothing here reads
 * are kept plain.
 */
package jv.geom;

import java.awt.Color;

import jv.object.PsObject;
import jv.project.PgGeometryIf;
import jv.vecmath.PdVector;

public class PgPointSet extends PsObject implements PgGeometryIf {
	protected final int m_dim;
	protected PdVector[] m_vertex = new PdVector[0];
	/** Vertex index lists of the lines; the faces of an element set are closed loops. */
	protected int[][] m_lines = new int[0][];
	protected Color m_edgeColor = Color.white;
	protected double m_edgeSize = 1.0;
	protected double m_transparency;
	protected boolean m_showEdges = true;
	protected boolean m_showVertexLabels;

	public PgPointSet(int dim) { m_dim = dim; }

	public void setNumVertices(int n) {
		m_vertex = new PdVector[n];
		for (int i = 0; i < n; i++)
			m_vertex[i] = new PdVector(m_dim);
	}

	public int getNumVertices() { return m_vertex.length; }

	public PdVector getVertex(int i) { return m_vertex[i]; }

	public void setVertex(int i, double... x) { m_vertex[i].m_data = x; }

	public void setVertex(int i, PdVector v) { m_vertex[i].copy(v); }

	public int[][] getLines() { return m_lines; }

	public void setGlobalEdgeColor(Color color) { m_edgeColor = color; }

	public Color getGlobalEdgeColor() { return m_edgeColor; }

	public double getGlobalEdgeSize() { return m_edgeSize; }

	public void setTransparency(double t) { m_transparency = t; }

	public double getTransparency() { return m_transparency; }

	public void showEdges(boolean flag) { m_showEdges = flag; }

	public boolean isShowingEdges() { return m_showEdges; }

	public void showVertexLabels(boolean flag) { m_showVertexLabels = flag; }

	public boolean isShowingVertexLabels() { return m_showVertexLabels; }

	public void showVertices(boolean flag) { }

	public void showVertexColors(boolean flag) { }

	public void showTransparency(boolean flag) { }

	public void setVertexColor(int i, Color color) { }

	public void setLabelColor(int i, Color color) { }

	public void setLabelSize(int i, double size) { }

	public boolean update(Object event) { return true; }
}
