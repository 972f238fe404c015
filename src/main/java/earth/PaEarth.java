/*
 * Hosts the earth project as an applet, or through main in a standalone frame. init turns the
 * applet parameters into PjEarth's constructor arguments and wires one display both as the
 * project's output and as its source of mouse picks. It also puts the three text labels in a
 * column beside the display, and start then starts the project. main supplies the parameters and
 * code base itself through an applet stub, so the same init and start run outside a browser.
 */
package earth;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jv.viewer.PvDisplay;

/**
  * The earth applet: reads the view settings from its parameters and shows PjEarth in a display,
  * with the picked point's latitude, longitude and the geodesic distance beside it.
  */
public class PaEarth extends Applet {

	protected PjEarth m_project;

	public void init() {
		// The arguments follow the constructor's parameter order. An absent setting gives true for
		// a flag and 0 for a number, and initialLocation is null when absent. The int casts
		// truncate, so a value of "1.7" becomes 1.
		m_project = new PjEarth(getAppletContext(), getCodeBase().toString(),
				flag("viewGlobe"), flag("viewEarthSurface"), flag("viewCoastline"),
				flag("viewAmericaBnd"), flag("viewAfricaBnd"), flag("viewAsiaBnd"),
				flag("viewEuropeBnd"), flag("viewOceaniaBnd"), flag("viewGreenwich"),
				flag("viewEquator"), flag("viewParalellAngle"), flag("viewMeridianAngle"),
				flag("viewCancer"), flag("viewCapricorn"), flag("viewArctic"), flag("viewAntarctic"),
				number("latIni"), number("lonIni"), number("globeTransparency"),
				(int) number("tabActive"), (int) number("language"), getParameter("initialLocation"));
		// The project shows its geometries only once it has a display. Registering it as pick
		// listener sends presses and drags on the display to it.
		PvDisplay display = new PvDisplay();
		m_project.setDisplay(display);
		display.addPickListener(m_project);
		Panel labels = new Panel(new GridLayout(3, 1));
		labels.add(m_project.lat_l);
		labels.add(m_project.lon_l);
		labels.add(m_project.distLabel);
		setLayout(new BorderLayout());
		add(display, BorderLayout.CENTER);
		add(labels, BorderLayout.EAST);
	}

	public void start() { m_project.start(); }

	/** A view setting: on unless its parameter says otherwise. */
	boolean flag(String name) {
		String value = getParameter(name);
		// Any value other than "true", in any letter case, turns the setting off, so "yes" gives
		// false.
		return value == null || Boolean.parseBoolean(value);
	}

	/** A number setting: 0 unless its parameter gives one. */
	double number(String name) {
		String value = getParameter(name);
		// A value that is not a number throws NumberFormatException.
		return value == null ? 0.0 : Double.parseDouble(value);
	}

	/** Runs the applet in a frame; each argument name=value answers getParameter(name). */
	public static void main(String[] args) {
		Map<String, String> parameters = new HashMap<>();
		// Each argument is split at its first '=', so "a=b=c" gives the name "a" and the value
		// "b=c". A repeated name keeps its last value.
		for (String arg : args)
			parameters.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		PaEarth applet = new PaEarth();
		// The stub must be set before init, which reads parameters and the code base through it.
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }

			public URL getDocumentBase() { return getCodeBase(); }

			// The location the classes were loaded from, a directory or an archive. init passes it
			// to the project as a string.
			public URL getCodeBase() { return PaEarth.class.getProtectionDomain().getCodeSource().getLocation(); }

			public String getParameter(String name) { return parameters.get(name); }

			public AppletContext getAppletContext() { return null; }

			public void appletResize(int width, int height) { }
		});
		Frame frame = new Frame("Earth");
		frame.addWindowListener(new WindowAdapter() {
			// Closing the window ends the whole program.
			public void windowClosing(WindowEvent e) { System.exit(0); }
		});
		applet.init();
		frame.add(applet);
		// pack sizes the frame from the preferred sizes of the display and the labels.
		frame.pack();
		frame.setVisible(true);
		applet.start();
	}
}
