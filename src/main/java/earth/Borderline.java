/*
 * Reads boundary polylines from a resource file beside this class and turns them into a point set
 * on the unit sphere. The constructor turns each non-blank line into a unit vector and groups runs
 * of consecutive points into index lists, one per polyline. The three setters map the project's
 * display settings onto the edge visibility, colour and size of the inherited point set.
 */
package earth;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import jv.geom.PgPointSet;
import jv.vecmath.PdVector;

/**
  * Boundary lines on the globe of radius 1, read from a text file beside the earth classes:
  * one point a line, "latitude longitude" in degrees, and a blank line between polylines.
  */
public class Borderline extends PgPointSet {

	public Borderline(String name, String fileName) {
		super(3);
		setName(name);
		List<PdVector> points = new ArrayList<>();
		List<int[]> lines = new ArrayList<>();
		// Index of the first point of the polyline being read. A blank line or the end of input
		// closes that polyline.
		int first = 0;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				Borderline.class.getResourceAsStream(fileName), StandardCharsets.UTF_8))) {
			// The loop runs once more with line null after the last line, so the final polyline is
			// closed even when the file does not end in a blank line.
			for (String line = in.readLine(); ; line = in.readLine()) {
				if (line == null || line.isBlank()) {
					// Leading or repeated blank lines add no empty polyline. For example, points 0
					// to 4 followed by a blank line give the line {0, 1, 2, 3, 4} and set first to
					// 5.
					if (points.size() > first)
						lines.add(IntStream.range(first, points.size()).toArray());
					first = points.size();
					if (line == null)
						break;
					continue;
				}
				String[] latLon = line.trim().split("\\s+");
				double lat = Math.toRadians(Double.parseDouble(latLon[0]));
				double lon = Math.toRadians(Double.parseDouble(latLon[1]));
				// For example, latitude 0 and longitude 90 give (0, 1, 0), and latitude 90 gives
				// (0, 0, 1).
				points.add(new PdVector(Math.cos(lat)*Math.cos(lon), Math.cos(lat)*Math.sin(lon), Math.sin(lat)));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// The index lists in m_lines refer to positions in this vertex array.
		m_vertex = points.toArray(new PdVector[0]);
		m_lines = lines.toArray(new int[0][]);
	}

	public void showPolygons(boolean flag) { showEdges(flag); }

	public void setColor(Color color) { setGlobalEdgeColor(color); }

	public void setThickness(double thickness) { m_edgeSize = thickness; }
}
