/*
 * Runs the applet through main, as from the command line, and checks which geometries the display
 * holds, mouse picking and the camera. Each test gets a fresh frame from startAsMainDoes, and
 * close disposes of it afterwards. The mouse helper projects a point of the globe to a pixel and
 * dispatches a mouse event there, so each pick passes through the display's own ray casting into
 * the project.
 */
package earth;

import static earth.PjEarthTest.assertVector;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import jv.project.PgGeometryIf;
import jv.vecmath.PdVector;
import jv.viewer.PvCamera;
import jv.viewer.PvDisplay;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PaEarthTest {
	Frame frame;
	PjEarth earth;
	PvDisplay display;

	@BeforeClass
	public static void initMouseEvents() throws ClassNotFoundException {
		// Before any window shows: the toolkit's thread would wait for it while holding its lock.
		Class.forName(MouseEvent.class.getName());
	}

	@Before
	public void startAsMainDoes() {
		// The switched-off settings are coastline, Asia boundary, meridian angle, Tropic of Cancer
		// and earth surface. The first test expects exactly those geometries to be missing from
		// the display.
		PaEarth.main(new String[] {"viewCoastline=false", "viewAsiaBnd=false", "viewMeridianAngle=false",
				"viewCancer=false", "viewEarthSurface=false", "latIni=10", "lonIni=20"});
		// main returns nothing, so the frame is taken as the last one that Frame.getFrames lists.
		Frame[] frames = Frame.getFrames();
		frame = frames[frames.length - 1];
		// The applet is the frame's only child.
		earth = ((PaEarth) frame.getComponent(0)).m_project;
		display = (PvDisplay) earth.getDisplay();
	}

	@After
	public void close() { frame.dispose(); }

	/**
	 * The target must face the camera, because toScreen gives no pixel for a point behind it.
	 * Rounding to a whole pixel moves the picked point slightly, which is why the tests allow one
	 * degree of error.
	 */
	void mouse(int id, int modifiers, PdVector p) {
		Point at = display.toScreen(p);
		display.dispatchEvent(new MouseEvent(display, id, 0L, modifiers, at.x, at.y, 1, false));
	}

	@Test
	public void displayHoldsWhatTheSettingsSelect() {
		// The list is in the order the project adds its geometries, with the five switched-off
		// ones absent.
		assertEquals(List.<PgGeometryIf>of(earth.globe, earth.america_bnd, earth.africa_bnd, earth.europe_bnd,
				earth.oceania_bnd, earth.greenwich, earth.equator, earth.capricorn, earth.par_angle_sur, earth.ray2,
				earth.arctic_circle, earth.antarctic_circle, earth.poles, earth.par_by_point, earth.mer_by_point,
				earth.picked_point), display.getGeometries());
		// isShowing is true only after main has made the frame visible.
		assertTrue(earth.lat_l.isShowing() && earth.lon_l.isShowing() && earth.distLabel.isShowing());
		// ray 2 is the sector's equator edge, at the initial longitude
		assertVector(earth.computePosition(0.0, 20.0), earth.ray2.getVertex(1), 1e-12);
	}

	@Test
	public void pressMovesThePointAndDropsTheGeodesicWhileDragKeepsIt() {
		earth.drawSphereGeodesic(earth.computePosition(0.0, 0.0), earth.computePosition(0.0, 90.0), "A", "B");
		PdVector target = earth.computePosition(30.0, 40.0);
		mouse(MouseEvent.MOUSE_PRESSED, 0, target);
		PdVector picked = earth.picked_point.getVertex(1);
		// The pick lands on the globe's surface near the target, within one degree.
		assertEquals(0.0, PdVector.angle(target, picked), 1.0);
		PdVector geo = earth.pos2geo(picked.getEntry(0), picked.getEntry(1), picked.getEntry(2));
		assertEquals(earth.lat2str(geo.getEntry(1)), earth.lat_l.getText());
		assertEquals(earth.lon2str(geo.getEntry(0)), earth.lon_l.getText());
		// The parallel through the picked point lies at the same height z as the point.
		assertEquals(picked.getEntry(2), earth.par_by_point.getVertex(0).getEntry(2), 1e-12);
		// The meridian's middle vertex points the same way as the picked point projected onto the
		// equator plane, so the meridian passes through the point.
		assertEquals(0.0, PdVector.angle(new PdVector(picked.getEntry(0), picked.getEntry(1), 0.0),
				earth.mer_by_point.getVertex(earth.meridian_n_of_p/2)), 1e-6);
		// A press drops any geodesic drawn before it.
		assertFalse(display.getGeometries().contains(earth.geodesic));

		earth.drawSphereGeodesic(earth.computePosition(0.0, 0.0), earth.computePosition(0.0, 90.0), "A", "B");
		target = earth.computePosition(-10.0, 10.0);
		// A drag goes to dragInitial instead of pickInitial, and the geodesic drawn just before
		// stays on the display.
		mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK, target);
		assertEquals(0.0, PdVector.angle(target, earth.picked_point.getVertex(1)), 1.0);
		assertTrue(display.getGeometries().contains(earth.geodesic));
	}

	@Test
	public void cameraTurnsToThePosition() {
		// With true, the camera is placed at 2.5 times the unit position vector of latitude 30,
		// longitude 40.
		earth.setPosition(30.0, 40.0, true);
		PdVector position = earth.computePosition(30.0, 40.0);
		position.multScalar(2.5);
		PvCamera camera = (PvCamera) display.getCamera();
		assertVector(position, camera.getPosition(), 1e-12);
		// The camera looks back along the negated position, so the globe's centre lands on the
		// middle pixel.
		position.multScalar(-1.0);
		assertVector(position, camera.getViewDir(), 1e-12);
		assertEquals(new Point(display.getWidth()/2, display.getHeight()/2), display.toScreen(new PdVector(0.0, 0.0, 0.0)));
	}
}
