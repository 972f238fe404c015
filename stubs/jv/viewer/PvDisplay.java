/*
 * Stand-in for the JavaView library's 3D display: a plain AWT canvas that draws the geometries it
 * holds as a wireframe seen from its camera, and hands presses and drags of the mouse on the
 * selected geometry to its pick listeners. No shading, texture or lighting.
 */
package jv.viewer;

import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jv.geom.PgPointSet;
import jv.project.PgGeometryIf;
import jv.project.PvCameraIf;
import jv.project.PvDisplayIf;
import jv.project.PvPickEvent;
import jv.project.PvPickListenerIf;
import jv.vecmath.PdVector;

public class PvDisplay extends Canvas implements PvDisplayIf {
	/** Painted while the project adds and removes geometries. */
	protected final List<PgGeometryIf> m_geometry = new CopyOnWriteArrayList<>();
	protected final List<PvPickListenerIf> m_pickListener = new ArrayList<>();
	protected PgGeometryIf m_selected;
	protected final PvCamera m_camera = new PvCamera(this);

	public PvDisplay() {
		setBackground(Color.black);
		setPreferredSize(new Dimension(600, 600));
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) { pick(e.getX(), e.getY(), false); }

			public void mouseDragged(MouseEvent e) { pick(e.getX(), e.getY(), true); }
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public PvCameraIf getCamera() { return m_camera; }

	public List<PgGeometryIf> getGeometries() { return m_geometry; }

	public void addGeometry(PgGeometryIf geom) {
		m_geometry.add(geom);
		repaint();
	}

	public void removeGeometry(PgGeometryIf geom) {
		m_geometry.remove(geom);
		repaint();
	}

	public void selectGeometry(PgGeometryIf geom) { m_selected = geom; }

	public void addPickListener(PvPickListenerIf listener) { m_pickListener.add(listener); }

	public boolean update(Object event) {
		repaint();
		return true;
	}

	/** Pixels per unit of view coordinates at depth 1. */
	protected double scale() { return 0.8*Math.min(getWidth(), getHeight()); }

	/** The pixel of p, or null when p is not in front of the camera. */
	public Point toScreen(PdVector p) {
		double[] v = m_camera.toView(p);
		if (v[2] <= 0.0)
			return null;
		double s = scale()/v[2];
		return new Point((int) Math.round(getWidth()/2.0 + s*v[0]), (int) Math.round(getHeight()/2.0 - s*v[1]));
	}

	public void paint(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		for (PgGeometryIf geom : m_geometry) {
			PgPointSet set = (PgPointSet) geom;
			if (set.getTransparency() >= 1.0)
				continue;
			g2.setColor(set.getGlobalEdgeColor());
			g2.setStroke(new BasicStroke((float) set.getGlobalEdgeSize()));
			Point[] p = new Point[set.getNumVertices()];
			for (int i = 0; i < p.length; i++)
				p[i] = toScreen(set.getVertex(i));
			if (set.isShowingEdges())
				for (int[] line : set.getLines())
					for (int k = 1; k < line.length; k++)
						if (p[line[k - 1]] != null && p[line[k]] != null)
							g2.drawLine(p[line[k - 1]].x, p[line[k - 1]].y, p[line[k]].x, p[line[k]].y);
			if (set.isShowingVertexLabels())
				for (int i = 0; i < p.length; i++)
					if (p[i] != null && set.getVertex(i).getName() != null)
						g2.drawString(set.getVertex(i).getName(), p[i].x + 4, p[i].y - 4);
		}
	}

	/** Hands the point of the selected geometry under pixel (x, y), if any, to the pick listeners. */
	protected void pick(int x, int y, boolean drag) {
		if (m_selected == null)
			return;
		PgPointSet set = (PgPointSet) m_selected;
		PdVector o = m_camera.getPosition();
		PdVector d = m_camera.fromView((x - getWidth()/2.0)/scale(), (getHeight()/2.0 - y)/scale(), 1.0);
		double nearest = Double.MAX_VALUE;
		for (int[] face : set.getLines())
			for (int k = 1; k < face.length - 1; k++) {
				double t = hit(o, d, set.getVertex(face[0]), set.getVertex(face[k]), set.getVertex(face[k + 1]));
				if (t > 0.0 && t < nearest)
					nearest = t;
			}
		if (nearest == Double.MAX_VALUE)
			return;
		d.multScalar(nearest);
		PvPickEvent e = new PvPickEvent(new PdVector(o.getEntry(0) + d.getEntry(0), o.getEntry(1) + d.getEntry(1),
				o.getEntry(2) + d.getEntry(2)));
		for (PvPickListenerIf listener : m_pickListener)
			if (drag)
				listener.dragInitial(e);
			else
				listener.pickInitial(e);
		repaint();
	}

	/** The t at which the ray o + t*d meets the triangle (a, b, c), or -1 when it misses. */
	static double hit(PdVector o, PdVector d, PdVector a, PdVector b, PdVector c) {
		PdVector e1 = PdVector.subNew(b, a), e2 = PdVector.subNew(c, a), s = PdVector.subNew(o, a);
		PdVector p = PdVector.crossNew(d, e2), q = PdVector.crossNew(s, e1);
		double det = PdVector.dot(e1, p);
		if (Math.abs(det) < 1e-12)
			return -1.0;
		double u = PdVector.dot(s, p)/det, v = PdVector.dot(d, q)/det;
		return u < 0.0 || v < 0.0 || u + v > 1.0 ? -1.0 : PdVector.dot(e2, q)/det;
	}
}
