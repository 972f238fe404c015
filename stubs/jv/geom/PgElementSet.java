/*
 * Stand-in for the JavaView library: a surface of polygonal elements, kept as closed loops of
 * vertex indices, with vertex texture coordinates. Normals, lighting and colours are the
 * viewer's business and are kept plain.
 */
package jv.geom;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import jv.vecmath.PdVector;

public class PgElementSet extends PgPointSet {
	protected int m_dimOfTextures = 2;
	protected PdVector[] m_vertexTexture;
	protected PgTexture m_texture;

	public PgElementSet() { this(3); }

	public PgElementSet(int dim) { super(dim); }

	/**
	 * Makes nu*nv vertices at f(u, v), u-major, over [umin, umax] x [vmin, vmax], and the
	 * quadrilaterals between them.
	 */
	protected void computeGrid(int nu, int nv, double umin, double vmin, double umax, double vmax,
			BiFunction<Double, Double, PdVector> f) {
		m_vertex = new PdVector[nu*nv];
		List<int[]> quads = new ArrayList<>();
		for (int iu = 0; iu < nu; iu++)
			for (int iv = 0; iv < nv; iv++) {
				m_vertex[iu*nv + iv] = f.apply(umin + (umax - umin)*iu/(nu - 1), vmin + (vmax - vmin)*iv/(nv - 1));
				int a = (iu - 1)*nv + iv - 1;
				if (iu > 0 && iv > 0)
					quads.add(new int[] {a, a + nv, a + nv + 1, a + 1, a});
			}
		m_lines = quads.toArray(new int[0][]);
	}

	/** A sphere of radius r, u the longitude and v the latitude. */
	public void computeSphere(int nu, int nv, double r) {
		computeGrid(nu, nv, -Math.PI, -Math.PI/2, Math.PI, Math.PI/2,
				(u, v) -> new PdVector(r*Math.cos(v)*Math.cos(u), r*Math.cos(v)*Math.sin(u), r*Math.sin(v)));
	}

	/** Splits every element into a fan of triangles. */
	public static void triangulate(PgElementSet set) {
		List<int[]> triangles = new ArrayList<>();
		for (int[] e : set.m_lines)
			for (int k = 1; k < e.length - 2; k++)
				triangles.add(new int[] {e[0], e[k], e[k + 1], e[0]});
		set.m_lines = triangles.toArray(new int[0][]);
	}

	public void setDimOfTextures(int dim) { m_dimOfTextures = dim; }

	public void assureVertexTextures() {
		m_vertexTexture = new PdVector[m_vertex.length];
		for (int i = 0; i < m_vertex.length; i++)
			m_vertexTexture[i] = new PdVector(m_dimOfTextures);
	}

	public PdVector[] getVertexTextures() { return m_vertexTexture; }

	public void setTexture(PgTexture texture) { m_texture = texture; }

	public PgTexture getTexture() { return m_texture; }

	/** The wireframe draws the edges of an element set in its element colour. */
	public void setGlobalElementColor(Color color) { setGlobalEdgeColor(color); }

	public void makeVertexNormals() { }

	public void makeElementNormals() { }

	public void showBackface(boolean flag) { }

	public void showElements(boolean flag) { }

	public void showVertexTexture(boolean flag) { }

	public void showElementColors(boolean flag) { }

	public void showEdgeColors(boolean flag) { }

	public void showSmoothLighting(boolean flag) { }
}
