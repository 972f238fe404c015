/*
 * Stand-in for the JavaView library: a polyline through its vertices in order.
 */
package jv.geom;

import java.util.stream.IntStream;

public class PgPolygon extends PgPointSet {
	public PgPolygon(int dim) { super(dim); }

	@Override
	public void setNumVertices(int n) {
		super.setNumVertices(n);
		m_lines = new int[][] {IntStream.range(0, n).toArray()};
	}
}
