/*
 * Builds and drives an interactive globe scene: a transparent parametric sphere, reference
 * parallels and meridians, continent borders, a textured earth surface and a marked point with its
 * latitude and longitude. The constructor only stores the viewing options. init() builds every
 * geometry, and start() adds to the display the ones whose view flags are set. Picking or dragging
 * on the display turns the hit position into longitude and latitude through pos2geo. setPosition
 * then moves the marked point, its parallel and meridian, the two angle sectors and the labels.
 * drawSphereGeodesic draws the great-circle arc between two positions and returns its length.
 */
package earth;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Image;
import java.awt.Label;
import java.net.URL;

import jv.function.PuFunction;
import jv.geom.PgElementSet;
import jv.geom.PgPolygon;
import jv.geom.PgTexture;
import jv.objectGui.PsImage;
import jv.project.PgGeometryIf;
import jv.project.PjProject;
import jv.project.PvCameraIf;
import jv.project.PvDisplayIf;
import jv.project.PvPickEvent;
import jv.project.PvPickListenerIf;
import jv.vecmath.PdVector;

import jvx.surface.PgDomainDescr;
import jvx.surface.PgParmSurface;

/**
  * This class specifies an earth project.
  * 
  * @see PjProject
  */
public class PjEarth extends PjProject implements PvPickListenerIf {
	/**
	 * Index into the two-entry translation arrays below, so only 0 and 1 are valid; any other
	 * value makes computePoles, lat2str and lon2str throw ArrayIndexOutOfBoundsException.
	 */
	int language = 0;

	protected AppletContext appletContext;
	protected String codebase;

	// Radius of the Globe
	protected double globe_radius = 1.0;

	// Boundary of Continents

	protected Borderline coastline;
	protected Borderline america_bnd;
	protected Borderline asia_bnd;
	protected Borderline europe_bnd;
        protected Borderline africa_bnd;
        protected Borderline oceania_bnd;

	protected PgParmSurface globe;

	protected PgPolygon equator;
	protected PgPolygon cancer;
	protected PgPolygon capricorn;
	protected PgPolygon arctic_circle;
	protected PgPolygon antarctic_circle;
	protected PgPolygon greenwich;
	protected PgPolygon poles;
	protected PgPolygon par_by_point;
	protected PgPolygon mer_by_point;
	protected PgPolygon picked_point;
	protected Label lat_l;
	protected Label lon_l;
	protected PgParmSurface par_angle_sur;
	protected PuFunction par_angle_fun;
	protected PgDomainDescr par_angle_dom;
	protected PgParmSurface mer_angle_sur;
	protected PuFunction mer_angle_fun;
	protected PgDomainDescr mer_angle_dom;
	protected PgPolygon ray1;
	protected PgPolygon ray2;

	/**
	 * Sample counts for the geometries. The parallel and meridian counts also fix how many
	 * vertices setPosition rewrites, so they must not change after init() has sized the polygons.
	 */
	protected int globe_lat_n_of_p = 29;
	protected int globe_lon_n_of_p = 25;
	protected int parallel_n_of_p  = 50;
	protected int meridian_n_of_p  = 50;
	protected int parallel_angle_n_of_p  = 30;
	protected int meridian_angle_n_of_p  = 30;

	/**
	 * Hemisphere and centre letters, picked by language; column 0 and column 1 differ only for
	 * west and east.
	 */
	String[] N_trans = {"N", "N"};
	String[] S_trans = {"S", "S"};
	String[] W_trans = {"O", "W"};
	String[] E_trans = {"L", "E"};
	String[] C_trans = {"C", "C"};

	boolean viewGlobe; 
        boolean viewAmericaBnd; 
        boolean viewAfricaBnd; 
        boolean viewAsiaBnd; 
        boolean viewEuropeBnd; 
        boolean viewOceaniaBnd; 
        boolean viewGreenwich; 
        boolean viewEquator; 
        boolean viewMeridianAngle; 
        boolean viewCancer; 
        boolean viewCapricorn; 
        boolean viewParalellAngle; 
        boolean viewArctic; 
        boolean viewAntarctic; 
        boolean viewCoastline; 
        boolean viewEarthSurface; 

	/**
	 * Initial marked position in degrees, and the globe's opacity setting passed to
	 * setTransparency.
	 */
	double latIni;
	double lonIni;
        double globeTransparency;

        int tabActive;
        String initialLocation;

	// Earth Surface

        protected int m_numULines = 30;
	/**
	 * Grid size of the textured earth surface; getSphere derives its texture steps from these
	 * counts, so each must be at least 2 to avoid a division by zero.
	 */
	protected int m_numVLines = 30;                                 
	protected PgElementSet  earth_sur;                                   
      	protected String earth_tex = "/earth/flags/surface.jpg"; 
	protected double defaultTrans = 0.0;

	// Geodesic

        protected PgPolygon city1_seg;
        protected PgPolygon city2_seg;
	protected PgPolygon geodesic;
	protected int geodesic_n_of_p = 50;
	protected boolean show_geodesic = false;
	/**
	 * Scale for the returned geodesic length: the distance has the same unit as this radius, while
	 * all drawing uses globe_radius.
	 */
	protected double earth_radius = 6378;

	// Distace label

	protected Label distLabel;
	protected String ndef_trans;

	public PjEarth(AppletContext appletContext, String codebase, 
		       boolean viewGlobe, 
                       boolean viewEarthSurface,
                       boolean viewCoastline, 
                       boolean viewAmericaBnd, 
                       boolean viewAfricaBnd, 
                       boolean viewAsiaBnd, 
                       boolean viewEuropeBnd, 
                       boolean viewOceaniaBnd, 
                       boolean viewGreenwich, 
                       boolean viewEquator,
                       boolean viewParalellAngle,
                       boolean viewMeridianAngle,
                       boolean viewCancer,
                       boolean viewCapricorn,
                       boolean viewArctic,
                       boolean viewAntarctic,
                       double latIni,
                       double lonIni,
                       double globeTransparency,
		       int tabActive,
		       int language, 
	               String initialLocation) {
		// Only stores options here; no geometry exists until init() runs, and nothing is shown
		// until start().
		super("Earth Applet");
		this.appletContext = appletContext;
		this.codebase = codebase;
	        this.viewGlobe = viewGlobe;
	        this.viewEarthSurface = viewEarthSurface;
        	this.viewCoastline = viewCoastline;
	        this.viewAmericaBnd = viewAmericaBnd;
	        this.viewAfricaBnd = viewAfricaBnd;
	        this.viewAsiaBnd = viewAsiaBnd;
	        this.viewEuropeBnd = viewEuropeBnd;
	        this.viewOceaniaBnd = viewOceaniaBnd;
        	this.viewGreenwich = viewGreenwich;
	        this.viewEquator = viewEquator;
	        this.viewParalellAngle = viewParalellAngle;
	        this.viewMeridianAngle = viewMeridianAngle;
	        this.viewCancer = viewCancer;
	        this.viewCapricorn = viewCapricorn;
	        this.viewArctic = viewArctic;
	        this.viewAntarctic = viewAntarctic;
		this.latIni = latIni;
		this.lonIni = lonIni;
		this.globeTransparency = globeTransparency;

		this.tabActive = tabActive;
		this.language = language;
		this.initialLocation = initialLocation;
		
		// Only an exact PjEarth runs init() here. A subclass must call init() itself, once its own
		// constructor has set up whatever init() relies on.
		if (getClass() == PjEarth.class)
			init();
	}

	public void init() {

         	// set earth

		// set sphere

		globe = computeSphere(globe_radius,Color.blue);
		// The sphere is made translucent so the curves, rays and angle sectors inside it stay
		// visible.
		globe.setTransparency(globeTransparency);
		globe.showTransparency(true);

		// set parallels
		
		// Equator

		equator = computeParallel(0.0,globe_radius,Color.green);

		// Tropic of Cancer

		cancer = computeParallel(23.5,globe_radius,Color.green);

		// Tropic of Capricorn
		
		capricorn = computeParallel(-23.5,globe_radius,Color.green);

		// Arctic Circle
		
		arctic_circle = computeParallel(66.3,globe_radius,Color.green);
		
		// Antarctic Circle	
		
		antarctic_circle = computeParallel(-66.3,globe_radius,Color.green);
		
		// Meridians 

		// Greenwich Meridian

		greenwich = computeMeridian(0.0,globe_radius,Color.red);

		// Poles

		poles = computePoles(globe_radius,Color.white);

		// Picked Point

		picked_point = new PgPolygon(3);
		picked_point.setName("Picked Point");
		picked_point.setNumVertices(2);
		picked_point.showVertices(true);
		picked_point.setVertexColor(1,Color.white);
		picked_point.showVertexColors(true);
		picked_point.setGlobalEdgeColor(Color.white);
		picked_point.setVertex(0,0.0,0.0,0.0);
		// Degrees to radians, then spherical to Cartesian on the globe. For example, lat 0 and lon
		// 90 give about (0, 1, 0).
		double latInir = latIni*Math.PI/180.0; 
		double lonInir = lonIni*Math.PI/180.0;
		double x0 = globe_radius*Math.cos(latInir)*Math.cos(lonInir);
		double y0 = globe_radius*Math.cos(latInir)*Math.sin(lonInir);
		double z0 = globe_radius*Math.sin(latInir);
		picked_point.setVertex(1,x0,y0,z0);
		picked_point.getVertex(0).setName("");
		picked_point.getVertex(1).setName("");
		picked_point.setLabelColor(0,Color.white);
		picked_point.setLabelColor(1,Color.white);
		picked_point.setLabelSize(0,20.0);
		picked_point.setLabelSize(1,20.0);
		picked_point.showVertexLabels(true);

		// Label for location

		lat_l = new Label(lat2str(latIni),Label.RIGHT);
		// Text labels that setPosition later rewrites through lat2str and lon2str.
		lon_l = new Label(lon2str(lonIni),Label.RIGHT);

		// Paralell by Point

		par_by_point = computeParallel(latIni,globe_radius,Color.cyan);

		// Meridian by Point

		mer_by_point = computeMeridian(lonIni,globe_radius,Color.cyan);

		// Boundary of Continents

		// Coastline

		coastline = new Borderline("Earth Coastline","shorelines.txt");
		coastline.showPolygons(true);
		coastline.setColor(Color.yellow);
		coastline.setThickness(1.0);

		// Arc Tangent at Parallel

		double R = globe_radius;
		// Precomputed longitude factors that are written as fixed numbers into the expression
		// strings, so the sector surface has to be rebuilt whenever the longitude changes.
		double cos_l = Math.cos(lonInir);
		double sin_l = Math.sin(lonInir);
		par_angle_fun = new PuFunction(2,3);
		par_angle_fun.setName("Latitude angle");
		// Sector in the meridian plane at the point's longitude: u runs along the radius from 0 to
		// R, and v runs as latitude from the equator to the point.
		par_angle_fun.setExpression(0,Double.toString(R)+"*u*cos(v)*"+Double.toString(cos_l));
		par_angle_fun.setExpression(1,Double.toString(R)+"*u*cos(v)*"+Double.toString(sin_l));
		par_angle_fun.setExpression(2,Double.toString(R)+"*u*sin(v)");
		par_angle_dom = new PgDomainDescr(2);
		par_angle_dom.setName("Domain of the Parallel Angle Surface");
		// Orders the v range so that min is not above max; a negative latitude, such as -0.5 rad,
		// gives the range [-0.5, 0].
		if (latInir > 0.0)
			{
			par_angle_dom.setMaxSize(0.0,0.0,globe_radius,latInir);
			par_angle_dom.setSize   (0.0,0.0,globe_radius,latInir);
			}
		else
			{
			par_angle_dom.setMaxSize(0.0,latInir,globe_radius,0.0);
			par_angle_dom.setSize   (0.0,latInir,globe_radius,0.0);
			}
		par_angle_dom.setDiscr(2,parallel_angle_n_of_p);
		par_angle_dom.init();
		par_angle_sur = new PgParmSurface(3);
		par_angle_sur.setDomainDescr(par_angle_dom);
		par_angle_sur.setFunctionExpr(par_angle_fun);
		par_angle_sur.compute();
		par_angle_sur.setGlobalElementColor(Color.green);
		par_angle_sur.showEdges(false);
		par_angle_sur.setTransparency(0.2);
		par_angle_sur.showTransparency(false);
		
		// Arc Tangent at Meridian

		mer_angle_fun = new PuFunction(2,3);
		mer_angle_fun.setName("Longitude Angle");
		// Sector in the equatorial plane (z = 0) with u as longitude and v as radius. Longitude
		// enters only through the domain, which is why updateMeridianAngle changes just the
		// domain.
		mer_angle_fun.setExpression(0,Double.toString(R)+"*v*cos(u)");
		mer_angle_fun.setExpression(1,Double.toString(R)+"*v*sin(u)");
		mer_angle_fun.setExpression(2,Double.toString(0.0));
		mer_angle_dom = new PgDomainDescr(2);
		mer_angle_dom.setName("Domain of the Meridian Angle");
		if (lonInir > 0.0)
			{
			mer_angle_dom.setMaxSize(0.0,0.0,lonInir,globe_radius);
			mer_angle_dom.setSize   (0.0,0.0,lonInir,globe_radius);
			}
		else
			{
			mer_angle_dom.setMaxSize(lonInir,0.0,0.0,globe_radius);
			mer_angle_dom.setSize   (lonInir,0.0,0.0,globe_radius);
			}
		// Two samples along the straight radial direction are enough; the 30 samples go along the
		// curved angular direction.
		mer_angle_dom.setDiscr(meridian_angle_n_of_p,2);
		mer_angle_dom.init();
		mer_angle_sur = new PgParmSurface(3);
		mer_angle_sur.setDomainDescr(mer_angle_dom);
		mer_angle_sur.setFunctionExpr(mer_angle_fun);
		mer_angle_sur.compute();
		mer_angle_sur.setGlobalElementColor(Color.red);
		mer_angle_sur.showEdges(false);
                mer_angle_sur.setTransparency(0.2);
                mer_angle_sur.showTransparency(false);

		// Ray 1 : Center - Pick Point

		ray1 = new PgPolygon(3);
		ray1.setName("Ray 1");
		ray1.setNumVertices(2);
		ray1.showVertices(false);
		ray1.setVertexColor(1,Color.white);
		ray1.setGlobalEdgeColor(Color.white);
		ray1.setVertex(0,0.0,0.0,0.0);
		// Ray 1 runs from the centre to latitude 0, longitude 0 and stays fixed, forming the start
		// edge of the meridian-angle sector.
		ray1.setVertex(1,globe_radius,0.0,0.0);

		// Ray 2 : Center - Pick Point

		ray2 = new PgPolygon(3);
		ray2.setName("Ray 2");
		ray2.setNumVertices(2);
		ray2.showVertices(false);
		ray2.setVertexColor(1,Color.white);
		ray2.setGlobalEdgeColor(Color.white);
		ray2.setVertex(0,0.0,0.0,0.0);
		// Ray 2 runs to the equator point at the marked longitude, forming the base edge of the
		// latitude sector; setPosition moves its tip.
		ray2.setVertex(1,R*cos_l,R*sin_l,0.0);

		// America's Boundaries
		
		america_bnd = new Borderline("America Boundaries","america.txt");
		america_bnd.showPolygons(true);
		america_bnd.setColor(Color.lightGray);
		america_bnd.setThickness(1.0);

		// Asia's Boundaries

		asia_bnd = new Borderline("Asia Boundaries","asia.txt");
		asia_bnd.showPolygons(true);
		asia_bnd.setColor(Color.lightGray);
		asia_bnd.setThickness(1.0);

		// Europe's Boundaries

		europe_bnd = new Borderline("European Boundaries","europe.txt");
		europe_bnd.showPolygons(true);
		europe_bnd.setColor(Color.lightGray);
		europe_bnd.setThickness(1.0);

		// Africa's Boundaries
		
		africa_bnd = new Borderline("African Boundaries","africa.txt");
		africa_bnd.showPolygons(true);
		africa_bnd.setColor(Color.lightGray);
		africa_bnd.setThickness(1.0);

		// Oceania's Boundaries
		
		oceania_bnd = new Borderline("oceania Boundaries","oceania.txt");
		oceania_bnd.showPolygons(true);
		oceania_bnd.setColor(Color.lightGray);
		oceania_bnd.setThickness(1.0);

                // Create earth surface
		
		earth_sur = getSphere("Earth",0.99,false);

                // Initialize curve and distance label

                city1_seg = new PgPolygon(3);
                // The two city segments run from the centre to a city; drawSphereGeodesic later
                // sets their tips and tip labels.
                city1_seg.setName("City 1 position");
                city1_seg.setNumVertices(2);
                city1_seg.showVertices(true);
                city1_seg.setVertexColor(1,Color.white);
                city1_seg.showVertexColors(true);
                city1_seg.setGlobalEdgeColor(Color.white);
                city1_seg.setVertex(0,0.0,0.0,0.0);
                city1_seg.setVertex(1,globe_radius,0.0,0.0);
		city1_seg.setVertexColor(1,Color.blue);
                city1_seg.getVertex(0).setName("");
                city1_seg.getVertex(1).setName("");
                city1_seg.setLabelColor(0,Color.white);
                city1_seg.setLabelColor(1,Color.white);
                city1_seg.setLabelSize(0,20.0);
                city1_seg.setLabelSize(1,20.0);
                city1_seg.showVertexLabels(true);

                city2_seg = new PgPolygon(3);
                city2_seg.setName("City 2 position");
                city2_seg.setNumVertices(2);
                city2_seg.showVertices(true);
                city2_seg.setVertexColor(1,Color.white);
                city2_seg.showVertexColors(true);
                city2_seg.setGlobalEdgeColor(Color.white);
                city2_seg.setVertex(0,0.0,0.0,0.0);
                city2_seg.setVertex(1,globe_radius,0.0,0.0);
		city2_seg.setVertexColor(1,Color.blue);
                city2_seg.getVertex(0).setName("");
                city2_seg.getVertex(1).setName("");
                city2_seg.setLabelColor(0,Color.white);
                city2_seg.setLabelColor(1,Color.white);
                city2_seg.setLabelSize(0,20.0);
                city2_seg.setLabelSize(1,20.0);
                city2_seg.showVertexLabels(true);

		// Initialize curves
                
		geodesic = new PgPolygon(3);
		geodesic.setName("Geodesic");
		// Has a fixed vertex count; drawSphereGeodesic overwrites all of these vertices on each
		// call.
		geodesic.setNumVertices(geodesic_n_of_p);
		geodesic.showVertices(false);
		geodesic.setGlobalEdgeColor(Color.blue);

		// Initialize Label

		distLabel = new Label(" ", Label.CENTER);

	}

	public void start() {

		// The globe is added whether or not it is viewed, so that selectGeometry(globe) below has
		// a target.
		addGeometry(globe);
		if (viewGlobe) {
			globe.setTransparency(globeTransparency);
			globe.update(globe);
			}
		else {
			// A hidden globe is made fully transparent rather than left out of the display.
			globe.setTransparency(1.0);
			globe.update(globe);
			}

		if (viewCoastline)
			addGeometry(coastline);
		if (viewAmericaBnd)
			addGeometry(america_bnd);
		if (viewAfricaBnd)
			addGeometry(africa_bnd);
		if (viewAsiaBnd)
			addGeometry(asia_bnd);
		if (viewEuropeBnd)
			addGeometry(europe_bnd);
		if (viewOceaniaBnd)
			addGeometry(oceania_bnd);
		if (viewGreenwich)
			addGeometry(greenwich);
		if (viewMeridianAngle)
			{
			addGeometry(mer_angle_sur);
			addGeometry(ray1);
			}
		if (viewCancer)
			addGeometry(cancer);
		if (viewEquator)
			addGeometry(equator);
		if (viewCapricorn)
			addGeometry(capricorn);
		if (viewParalellAngle)
			{
			addGeometry(par_angle_sur);
			addGeometry(ray2);
			}
		if (viewArctic)
			addGeometry(arctic_circle);
		if (viewAntarctic)
			addGeometry(antarctic_circle);
		// The poles, the marked point and its parallel and meridian are shown regardless of the
		// view flags.
		addGeometry(poles);
		addGeometry(par_by_point);
		addGeometry(mer_by_point);
		addGeometry(picked_point);
		if (viewEarthSurface)
			addGeometry(earth_sur);
		// The selection and the final update must come after every addGeometry call so the display
		// reflects the full scene.
		selectGeometry(globe);
		update(this);
	}

	public boolean update(Object geom) {
            // A null argument returns true without reaching the superclass, so update(null) has no
            // effect.
            if(geom == null) return true;
            return super.update(geom);
        }

	public PdVector pos2geo(double x, double y, double z) {
		double lon;
		double lat;
		// Returns (lon, lat) in degrees, with longitude first. The branch pins the negative x
		// half-plane (y == 0, which also matches -0.0) and the z axis to longitude 180; otherwise
		// atan2 could give -180 for y = -0.0, or 0 at a pole. For example, (-1, 0, 0) gives (180,
		// 0).
		if (x <= 0.0 && y==0.0)
		{
			lon = 180.0;
			lat = Math.atan2(z,Math.abs(x))*180/Math.PI;
		}
		else
		{
			lat = Math.atan2(z,Math.sqrt(x*x+y*y))*180/Math.PI;
			lon = Math.atan2(y,x)*180/Math.PI;
		}
		return new PdVector(lon,lat);
	}

	/**
	  * Compute the globe surface
	  */
	protected PgParmSurface computeSphere(double radius, Color color) {

		PuFunction sur_fun = new PuFunction(2,3);
		sur_fun.setName("Globe");
		sur_fun.setExpression(0,Double.toString(radius)+"*cos(v)*cos(u)");
		sur_fun.setExpression(1,Double.toString(radius)+"*cos(v)*sin(u)");
		sur_fun.setExpression(2,Double.toString(radius)+"*sin(v)");
		// u is longitude over [-pi, pi] and v is latitude over [-pi/2, pi/2]; the size array holds
		// the same values as max.
		double[] min  = { -Math.PI, -Math.PI/2  };
		double[] max  = {  Math.PI,  Math.PI/2  };
		double[] size = {  Math.PI, (Math.PI/2.0)};
		int dim = 2;
		PgDomainDescr sur_dom = new PgDomainDescr(dim);
		sur_dom.setName("Globe Parametrization Domain");
		sur_dom.setMaxSize(min[0],min[1],max[0],max[1]);
		sur_dom.setSize(min[0],min[1],size[0],size[1]);
		// 25 samples along longitude and 29 along latitude.
		sur_dom.setDiscr(globe_lon_n_of_p,globe_lat_n_of_p); // Number of Work Points
		sur_dom.init();
		PgParmSurface sphere = new PgParmSurface(3);
		sphere.setDomainDescr(sur_dom);
		sphere.setFunctionExpr(sur_fun);
		sphere.compute();
		sphere.setGlobalElementColor(color);
		sphere.showEdges(true);
		return sphere;
	}

	/**
	  * Compute with the paralells on the globe
	  */
	protected PgPolygon computeParallel(double l, double radius, Color color) {
		
		int n = parallel_n_of_p;

		// Compute parallel vertices

		l = l*Math.PI/180.0;
		
		PgPolygon parallel = new PgPolygon(3);
		parallel.setName("Parallel");
		parallel.setGlobalEdgeColor(color);
		// n+1 vertices because the last one, at lon = +pi, repeats the first one at -pi and closes
		// the ring.
		parallel.setNumVertices(n+1);
		parallel.showVertices(false);
		double x,y,z;
		double lon;
		for (int i=0; i<=n; i++)
			{
			// For n = 50, step i adds 2*pi/50, so i = 25 lands on longitude 0.
			lon = -Math.PI + (1.0*i/n)*Math.PI*2.0;
			x = radius*Math.cos(l)*Math.cos(lon);
			y = radius*Math.cos(l)*Math.sin(lon);
			z = radius*Math.sin(l);
			parallel.setVertex(i,x,y,z);
			}
		return parallel;
	}

	/**
	  * Compute with the meridian on the globe
	  */
	protected PgPolygon computeMeridian(double l, double radius, Color color) {
		
		int n = meridian_n_of_p;

		// Compute meridian vertices

		l = l*Math.PI/180.0;
		
		PgPolygon meridian = new PgPolygon(3);
		meridian.setName("Meridian");
		meridian.setGlobalEdgeColor(color);
		meridian.setNumVertices(n+1);
		meridian.showVertices(false);
		double x,y,z;
		double lat;
		for (int i=0; i<=n; i++)
			{
			// Latitude runs from the south pole (i = 0) to the north pole (i = n), so the meridian
			// is an open half circle.
			lat = -Math.PI/2 + (1.0*i/n)*Math.PI;
			x = radius*Math.cos(lat)*Math.cos(l);
			y = radius*Math.cos(lat)*Math.sin(l);
			z = radius*Math.sin(lat);
			meridian.setVertex(i,x,y,z);
			}
		return meridian;
	}

	/**
	  * Compute with the poles
	  */
	protected PgPolygon computePoles(double radius, Color color) {
		
		// Compute the poles
		
		PgPolygon polesGL = new PgPolygon(3);
		polesGL.setName("Poles");
		polesGL.setNumVertices(3);
		polesGL.showVertices(true);
		polesGL.setVertexColor(0,color);
		polesGL.setVertexColor(2,color);
		polesGL.showVertexColors(true);
		// Vertex 0 is the north pole, 1 the centre and 2 the south pole; only the pole vertices
		// get the given colour.
		polesGL.setVertex(0,0.0,0.0,radius);
		polesGL.setVertex(1,0.0,0.0,0.0);
		polesGL.setVertex(2,0.0,0.0,-radius);
		// The labels depend on language, so it must be set before init() runs.
		polesGL.getVertex(0).setName(N_trans[language]);
		polesGL.getVertex(1).setName(C_trans[language]);
		polesGL.getVertex(2).setName(S_trans[language]);
		polesGL.showVertexLabels(true);
		polesGL.setLabelColor(0,color);
		polesGL.setLabelColor(2,color);
		polesGL.setGlobalEdgeColor(Color.white);
		return polesGL;
	}

	/**
	  * Update angle of the globe
	  */
	protected void updateParallelAngle(double l0, double lon0, double radius, Color color) {

		// Surface
		
		par_angle_dom = new PgDomainDescr(2);
		par_angle_dom.setName("Domain of the Parallel Angle Surface");
		// l0 is in radians here, and the same ordering rule applies as in init(): the lower end of
		// the range comes first.
		if (l0 > 0.0)
		{
			par_angle_dom.setMaxSize(0.0,0.0,globe_radius,l0);
			par_angle_dom.setSize   (0.0,0.0,globe_radius,l0);
		}
		else
		{
			par_angle_dom.setMaxSize(0.0,l0,globe_radius,0.0);
			par_angle_dom.setSize   (0.0,l0,globe_radius,0.0);
		}
		par_angle_dom.setDiscr(2,parallel_angle_n_of_p);
		par_angle_dom.init();
		// The function is rebuilt because the longitude factors are baked into the expression
		// strings as numbers.
		double cos_l = Math.cos(lon0);
		double sin_l = Math.sin(lon0);
		par_angle_fun = new PuFunction(2,3);
		par_angle_fun.setExpression(0,Double.toString(radius)+"*u*cos(v)*"+Double.toString(cos_l));
		par_angle_fun.setExpression(1,Double.toString(radius)+"*u*cos(v)*"+Double.toString(sin_l));
		par_angle_fun.setExpression(2,Double.toString(radius)+"*u*sin(v)");
		par_angle_sur.setDomainDescr(par_angle_dom);
		par_angle_sur.setFunctionExpr(par_angle_fun);
		par_angle_sur.compute();
		par_angle_sur.update(par_angle_sur);
	
	}

	protected void updateMeridianAngle(double lon0, double radius, Color color) {

		// Surface

		mer_angle_dom = new PgDomainDescr(2);
		mer_angle_dom.setName("Domain of the Meridian Angle Surface");
		if (lon0 > 0.0)
		{
			mer_angle_dom.setMaxSize(0.0,0.0,lon0,globe_radius);
			mer_angle_dom.setSize   (0.0,0.0,lon0,globe_radius);
		}
		else
		{
			mer_angle_dom.setMaxSize(lon0,0.0,0.0,globe_radius);
			mer_angle_dom.setSize   (lon0,0.0,0.0,globe_radius);
		}
		mer_angle_dom.setDiscr(meridian_angle_n_of_p,2);
		mer_angle_dom.init();
		// Keeps the existing function, since its expressions do not depend on longitude; only the
		// domain range has to change.
		mer_angle_sur.setDomainDescr(mer_angle_dom);
		mer_angle_sur.compute();
		mer_angle_sur.update(mer_angle_sur);
	
	}

	public String lat2str(double l) {
		// Formats degrees as whole degrees and minutes, truncating rather than rounding. The value
		// is taken in hundredths of a degree: 23.5 gives 2350, the leading digits "23" are the
		// degrees, and the last two, 50, become 50*60/100 = 30 minutes, giving "23° 30' N" for
		// language 0.
		int l0 = (int) Math.floor(Math.abs(l*100.0));
		// Anything under 0.01 degree returns early and carries no hemisphere letter.
		if (l0 == 0)
			return "0° 00'";
		double min;
		int deg;
		// Below one degree there are no leading digits to split off; 0.5 gives l0 = 50 and 30
		// minutes.
		if (l0 <= 99)
			{
			deg = 0;
			min = Math.floor(l0*60/100.0);
			}
		else
			{
			// Splits the decimal string instead of dividing, so its last two characters are the
			// hundredths of a degree.
			String l_deg = Integer.toString(l0);
			deg = Integer.parseInt(l_deg.substring(0,l_deg.length()-2));
			min = Math.floor(Integer.parseInt(l_deg.substring(l_deg.length()-2,l_deg.length()))*60/100.0);
			}
		String out = Integer.toString(deg)+"° ";
		// Pads the minutes to two digits, for example 5 becomes "05".
		if (min <= 9)
			out = out+"0"+Integer.toString((int) min)+"'";
		else
			out = out+Integer.toString((int) min)+"'";
		if (l < 0.0)
			out = out+" "+S_trans[language];
		else
			out = out+" "+N_trans[language];
		return out;
	}

	public String lon2str(double l) {
		int l0 = (int) Math.floor(Math.abs(l*100.0));
		if (l0 == 0)
			return "0° 00'";
		double min;
		int deg;
		if (l0 <= 99)
			{
			deg = 0;
			min = Math.floor(l0*60/100.0);
			}
		else
			{
			String l_deg = Integer.toString(l0);
			deg = Integer.parseInt(l_deg.substring(0,l_deg.length()-2));
			min = Math.floor(Integer.parseInt(l_deg.substring(l_deg.length()-2,l_deg.length()))*60/100.0);
			}
		String out = Integer.toString(deg)+"° ";
		if (min <= 9)
			out = out+"0"+Integer.toString((int) min)+"'";
		else
			out = out+Integer.toString((int) min)+"'";
		if (l < 0.0)
			out = out+" "+W_trans[language];
		else
			out = out+" "+E_trans[language];
		return out;
	}

	/**
	 * Turns degrees into a point on the globe radius without changing any geometry. For example,
	 * (0, 0) gives (1, 0, 0) at globe_radius 1.
	 */
	protected PdVector computePosition(double l, double lon) {
		double l0 = l*Math.PI/180.0;
		double lon0 = lon*Math.PI/180.0;
		double R = globe_radius;
		double x0 = R*Math.cos(l0)*Math.cos(lon0);
		double y0 = R*Math.cos(l0)*Math.sin(lon0);
		double z0 = R*Math.sin(l0);
		return new PdVector(x0,y0,z0);
	}

	protected void setPosition(double l, double lon, boolean activate_camera) {
		double l0 = l*Math.PI/180.0;
		double lon0 = lon*Math.PI/180.0;
		double R = globe_radius;
		double x, y, z;
		// Rewrites the existing vertices in place with the same formulas as computeParallel and
		// computeMeridian, which relies on the polygons still having n+1 vertices.
		for (int i=0; i<=parallel_n_of_p; i++)
			{
			double lon_i = -Math.PI + (1.0*i/parallel_n_of_p)*Math.PI*2.0;
			x = R*Math.cos(l0)*Math.cos(lon_i);
			y = R*Math.cos(l0)*Math.sin(lon_i);
			z = R*Math.sin(l0);
			par_by_point.setVertex(i,x,y,z);
			}
		for (int i=0; i<=meridian_n_of_p; i++)
			{
			double lat_i = -Math.PI/2 + (1.0*i/meridian_n_of_p)*Math.PI;
			x = R*Math.cos(lat_i)*Math.cos(lon0);
			y = R*Math.cos(lat_i)*Math.sin(lon0);
			z = R*Math.sin(lat_i);
			mer_by_point.setVertex(i,x,y,z);
			}
		par_by_point.update(par_by_point);
		mer_by_point.update(mer_by_point);
		lat_l.setText(lat2str(l));
		lon_l.setText(lon2str(lon));
		x = R*Math.cos(l0)*Math.cos(lon0);
		y = R*Math.cos(l0)*Math.sin(lon0);
		z = R*Math.sin(l0);
		picked_point.setVertex(1,x,y,z);
		picked_point.update(picked_point);
		// The angle updates take radians, unlike this method's degree arguments.
		updateParallelAngle(l0,lon0,globe_radius,Color.red);
		updateMeridianAngle(lon0,globe_radius,Color.red);
                // The marked point is projected onto the xy-plane and rescaled to length R, giving
                // the equator point at the same longitude.
                ray2.setVertex(1,R*x/Math.sqrt(x*x+y*y),R*y/Math.sqrt(x*x+y*y),0.0);
                ray2.update(ray2);
		if (activate_camera)
			{
			PvDisplayIf display = getDisplay();
			if (display != null) {
				// The camera is placed at 2.5 times the point's position and looks straight back
				// through the origin. This is skipped when no display is attached.
				double fact = 2.5;
				PdVector pos = new PdVector(fact*x,fact*y,fact*z);
				PdVector dir = new PdVector(3);
				dir.copy(pos);
				dir.multScalar(-1.0);
				PvCameraIf camera = display.getCamera();
				camera.setPosition(pos);
				camera.setViewDir(dir);
				camera.setRoll(0.0);
				camera.update(camera);
				}
			}
	}

	public PgElementSet getSphere(String name, double radius, boolean ligh) {
                
                // compute a sphere of the given radius

                PgElementSet earth = new PgElementSet();
                // Builds a triangulated sphere with normals for smooth shading. init() passes
                // radius 0.99, just inside the unit globe, so the curves drawn at radius 1 are not
                // hidden by the texture.
                earth.computeSphere(m_numULines,m_numVLines,radius);
                PgElementSet.triangulate(earth);
                earth.makeVertexNormals();
                earth.makeElementNormals();
                
                // set the geometry display characteristics

                earth.showBackface(false);
                earth.showEdges(false);
                earth.showElements(true);
                earth.setDimOfTextures(2);
                earth.assureVertexTextures();
                earth.showVertexTexture(true);
                earth.showVertices(false);
                earth.showElementColors(false);
                earth.showEdgeColors(false);
                
                // set the vertex texture coordinates

                PdVector[] texc = earth.getVertexTextures();
                // With 30 lines the step is 1/29, so the coordinates reach exactly 1.0. The loop
                // writes entry iu*m_numVLines+iv with (iu*uStep, iv*vStep).
                double uStep = 1.0 / (m_numULines - 1);
                double vStep = 1.0 / (m_numVLines - 1);
                int nbr = 0,iu,iv;
                double u,v;
              
                for (iu=0; iu<m_numULines; iu++) {
                        u = uStep * iu;
                        for (iv=0; iv<m_numVLines; iv++) {
                                v = vStep * iv;
                                texc[nbr].m_data[0] = u;
                                texc[nbr].m_data[1] = v;
                                nbr++;
                        }
                }
                URL imageURL = PjEarth.class.getResource("/earth/flags/earth.jpg");
                PsImage image = new PsImage(imageURL);
                if(image != null) {
                        image.loadImage();
                        Image img = image.getImage();
                        if(img != null) {
                                PgTexture texture = new PgTexture();
                                texture.setImage(img);
				if (ligh)
					{
					// The ligh flag chooses the texture blending mode; the lit mode also sets the
					// element colour to white.
					texture.setBlendingMode(2);
					earth.setGlobalElementColor(Color.white);
					}
				else
					{
                                	texture.setBlendingMode(0);
					}
                                earth.setTexture(texture);
                                earth.update(earth);
                        }
                }
        	// Transparency is switched on with defaultTrans, which starts at 0.0.
        	earth.showTransparency(true);
		earth.setTransparency(defaultTrans);
                earth.showSmoothLighting(true);
                earth.setName(name);

                return earth;
        }   

	public double drawSphereGeodesic(PdVector v1, PdVector v2, String label1, String label2) {

		city1_seg.setVertex(1,v1);
                city2_seg.setVertex(1,v2);
                city1_seg.getVertex(1).setName(label1);
                city2_seg.getVertex(1).setName(label2);
                city1_seg.update(city1_seg);
                city2_seg.update(city2_seg);
    		
		// The angle is treated as degrees below, both in the step and in the returned length.
		double angle = PdVector.angle(v1,v2);

		// Below 0.2 degrees the arc collapses: every vertex is put at v1, which avoids an unstable
		// normal from two nearly parallel vectors.
		if ( Math.abs(angle) < 0.2) {
			for (int i=0;i<geodesic_n_of_p;i++) {
				geodesic.setVertex(i,v1);
			}
		}
		else {
			PdVector v1_copy = new PdVector(v1.getEntry(0),v1.getEntry(1),v1.getEntry(2));
			v1_copy.normalize();
			// N is the normal of the plane through the origin, v1 and v2. T = N x v1 is the unit
			// tangent at v1 pointing toward v2, so v1 and T span the great circle.
			PdVector N = PdVector.crossNew(v1_copy,v2);
			N.normalize();

			PdVector T = PdVector.crossNew(N,v1_copy);
			T.normalize();

			// Drawn at 1.01 times the radius so the arc stays just above the globe surface.
			double gl_rad = 1.01*globe_radius;

			for (int i=0;i<geodesic_n_of_p;i++) {
				// For angle 90 and 50 vertices, each step is 90/49 degrees, and the last vertex
				// reaches 90 degrees, in the direction of v2.
				double ang = (i*angle/(geodesic_n_of_p-1))*Math.PI/180;
				double vx = v1_copy.getEntry(0)*gl_rad*Math.cos(ang)+T.getEntry(0)*gl_rad*Math.sin(ang);
				double vy = v1_copy.getEntry(1)*gl_rad*Math.cos(ang)+T.getEntry(1)*gl_rad*Math.sin(ang);
				double vz = v1_copy.getEntry(2)*gl_rad*Math.cos(ang)+T.getEntry(2)*gl_rad*Math.sin(ang);

				geodesic.setVertex(i,vx,vy,vz);
			}
		}
		geodesic.update(geodesic);

		// Adds the three geometries only once; pickInitial removes them again and clears the flag.
		if (!show_geodesic) {
			addGeometry(city1_seg);
			addGeometry(city2_seg);
			addGeometry(geodesic);
			show_geodesic = true;
		}

		// Arc length on a sphere of earth_radius. For angle 90 this gives 2*pi*6378*90/360, about
		// 10018.5.
		return 2*Math.PI*earth_radius*angle/360.0;
	}

	// implementation of PvPickListener interface 

        public String getName() { return "EarthPicker"; }

        /**
         * Only the initial pick and drag events on the display are handled; the other listener
         * methods do nothing.
         */
        public void pickDisplay(PvPickEvent e) { }

	public void dragDisplay(PvPickEvent e) { }

        public void pickInitial(PvPickEvent e) {

		// pos2geo returns (lon, lat), so entry 1 is passed as latitude and entry 0 as longitude.
		// The camera is left in place.
		PdVector p = pos2geo(e.getVertex().getEntry(0),
				     e.getVertex().getEntry(1),
				     e.getVertex().getEntry(2));

		setPosition(p.getEntry(1),p.getEntry(0),false);

		picked_point.getVertex(0).setName("");
		picked_point.getVertex(1).setName("");
		picked_point.update(picked_point);

		// A fresh pick hides any geodesic shown and resets the distance label.
		if (show_geodesic) {
			removeGeometry(city1_seg);
			removeGeometry(city2_seg);
			removeGeometry(geodesic);
			show_geodesic = false;
			distLabel.setText(ndef_trans);
		}
	}

	public void dragInitial(PvPickEvent e) {

		// Same update as pickInitial, but a shown geodesic stays visible while dragging.
		PdVector p = pos2geo(e.getVertex().getEntry(0),
				     e.getVertex().getEntry(1),
				     e.getVertex().getEntry(2));

		setPosition(p.getEntry(1),p.getEntry(0),false);
		picked_point.getVertex(0).setName("");
		picked_point.getVertex(1).setName("");
		picked_point.update(picked_point);
	}

        public void pickVertex(PgGeometryIf geom, int index, PdVector v) { }

	public void dragVertex(PgGeometryIf geom, int index, PdVector v) { }

	public void markVertices(PvPickEvent e) { }

	public void unmarkVertices(PvPickEvent e) { }
}
