/*
 * Unit tests of PjEarth without a display: reading the boundary files, the textured sphere,
 * geodesic distance and drawing, angle formatting and conversion of positions to longitude and
 * latitude. Each test builds its own project through earth, so tests share no state, and
 * assertVector is also used by PaEarthTest.
 */
package earth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jv.geom.PgElementSet;
import jv.vecmath.PdVector;

import org.junit.Test;

public class PjEarthTest {

	/**
	 * Every view setting on, no applet context, an empty code base, start at latitude 10 and
	 * longitude 20, globe transparency 0.5, tab 0 and the given language.
	 */
	static PjEarth earth(int language) {
		return new PjEarth(null, "", true, true, true, true, true, true, true, true, true, true, true, true,
				true, true, true, true, 10.0, 20.0, 0.5, 0, language, null);
	}

	/**
	 * Compares the vectors entry by entry, each within delta.
	 */
	static void assertVector(PdVector expected, PdVector actual, double delta) {
		assertArrayEquals(expected.m_data, actual.m_data, delta);
	}

	@Test
	public void boundariesAreReadFromTheirFiles() {
		PjEarth earth = earth(0);
		for (Borderline b : new Borderline[] {earth.coastline, earth.america_bnd, earth.asia_bnd,
				earth.europe_bnd, earth.africa_bnd, earth.oceania_bnd})
			assertTrue(b.getName(), b.getNumVertices() > 0);
		// shorelines.txt starts with "65 -168" and holds 11 polylines, separated by blank lines
		assertVector(earth.computePosition(65.0, -168.0), earth.coastline.getVertex(0), 1e-12);
		assertEquals(11, earth.coastline.getLines().length);
	}

	@Test
	public void sphereTextureCoordinatesFollowItsVertices() {
		// A sphere of radius 0.99 whose 900 vertices each carry one texture coordinate.
		PgElementSet sphere = earth(0).getSphere("Earth", 0.99, false);
		PdVector[] texture = sphere.getVertexTextures();
		assertEquals(900, texture.length);
		for (int i = 0; i < texture.length; i++) {
			// This inverts the texture mapping. u from 0 to 1 runs through longitudes -π to π, and
			// v from 0 to 1 runs through latitudes -π/2 to π/2, so (0.5, 0.5) gives (1, 0, 0)
			// before scaling by the radius.
			double lon = Math.PI*(2.0*texture[i].getEntry(0) - 1.0), lat = Math.PI*(texture[i].getEntry(1) - 0.5);
			PdVector expected = new PdVector(Math.cos(lat)*Math.cos(lon), Math.cos(lat)*Math.sin(lon), Math.sin(lat));
			expected.multScalar(0.99);
			assertVector(expected, sphere.getVertex(i), 1e-12);
		}
		// The last vertex, at longitude π and latitude π/2, maps to the texture's corner (1, 1).
		assertVector(new PdVector(1.0, 1.0), texture[899], 1e-12);
		assertEquals(64, sphere.getTexture().getImage().getWidth(null));
	}

	@Test
	public void geodesicEndsAtTheSecondPointAndCollapsesWhenShort() {
		PjEarth earth = earth(0);
		PdVector a = new PdVector(1.0, 0.0, 0.0);
		// The two points are 90 degrees apart, a quarter of a great circle. 10018.5 is π/2 times
		// about 6378 per radian.
		assertEquals(10018.5, earth.drawSphereGeodesic(a, new PdVector(0.0, 1.0, 0.0), "A", "B"), 0.1);
		// The geodesic is drawn just above the globe, at radius 1.01.
		assertVector(new PdVector(1.01, 0.0, 0.0), earth.geodesic.getVertex(0), 1e-12);
		assertVector(new PdVector(0.0, 1.01, 0.0), earth.geodesic.getVertex(earth.geodesic_n_of_p - 1), 1e-12);
		assertEquals("B", earth.city2_seg.getVertex(1).getName());

		// 0.1 degrees gives 11.13, which is 6378 × 0.1 × π/180. At that length every geodesic
		// vertex coincides exactly with the first point.
		assertEquals(11.13, earth.drawSphereGeodesic(a, earth.computePosition(0.0, 0.1), "A", "C"), 0.01);
		for (int i = 0; i < earth.geodesic_n_of_p; i++)
			assertVector(a, earth.geodesic.getVertex(i), 0.0);
	}

	@Test
	public void anglesAreWrittenInDegreesAndMinutes() {
		PjEarth earth = earth(0);
		// Fractions become whole minutes, so 23.5 gives 30' and -10.1 gives 06'. A negative
		// latitude is south, and in language 0 a negative longitude is marked O and a positive one
		// L. A value that rounds to 0° 00' gets no letter.
		assertEquals("23° 30' N", earth.lat2str(23.5));
		assertEquals("10° 06' S", earth.lat2str(-10.1));
		assertEquals("43° 12' O", earth.lon2str(-43.21));
		assertEquals("0° 30' L", earth.lon2str(0.5));
		assertEquals("0° 00'", earth.lat2str(0.004));
		earth.language = 1;
		// Language 1 marks longitudes W and E instead.
		assertEquals("43° 12' W", earth.lon2str(-43.21));
		assertEquals("0° 30' E", earth.lon2str(0.5));
	}

	@Test
	public void positionsBecomeLongitudeAndLatitude() {
		PjEarth earth = earth(0);
		PdVector p = earth.computePosition(-22.9, -43.2);
		// pos2geo returns longitude first, then latitude.
		assertVector(new PdVector(-43.2, -22.9), earth.pos2geo(p.getEntry(0), p.getEntry(1), p.getEntry(2)), 1e-9);
		// (-1, 0, 1) lies at 45° latitude on the 180° meridian. The expected longitude is 180
		// rather than -180, even with y given as -0.0.
		assertVector(new PdVector(180.0, 45.0), earth.pos2geo(-1.0, -0.0, 1.0), 1e-9);
	}
}
