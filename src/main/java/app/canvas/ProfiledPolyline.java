package app.canvas;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;

/**
 * Edge realizer whose path, bend handles and hit tests come from a named profile of services.
 */
public class ProfiledPolyline extends Polyline implements PathContext {
    /** Service slot keys, loaded by name on first use. */
    static Class selectionClass;
    static Class viewportClass;
    static Class gridClass;
    static Class snapClass;
    static Class nodesClass;
    static Class pathCalcClass;
    static Class pathHitClass;
    static Class moveClass;
    static Class resizeClass;
    static Class rotateClass;
    static Class bendClass;
    static Class labelClass;
    static Class routerClass;
    static Class detachClass;
    static Class connectClass;
    static Class pathFactoryClass;

    private static final ProfileRegistry REGISTRY = new ProfileRegistry((Marker) null);

    private Profile profile = REGISTRY.getDefaultProfile();

    public ProfiledPolyline() {
    }

    public static ProfileRegistry getProfileRegistry() {
        return REGISTRY;
    }

    /** A missing class is turned into NoClassDefFoundError. */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Profile getProfile(ProfiledPolyline c) {
        return c.profile;
    }

    static void setProfile(ProfiledPolyline c, Profile p) {
        c.profile = p;
    }

    public String getProfileName() {
        return profile.name;
    }

    /** Recomputes the path with the current profile and repaints the graph. */
    public void refresh() {
        invalidate();
        getPath();
        DefaultGraph g = getGraph();
        if (g != null) {
            g.refresh();
        }
    }

    protected GeneralPath calculatePath() {
        GeneralPath p = new GeneralPath();
        profile.pathCalculator.calculate(this, this, p, new Point2D.Double(), new Point2D.Double());
        return p;
    }

    /** Handle for a press at (x, y), through the profile's bend policy. */
    public Handle obtainHandle(double x, double y) {
        return profile.bend.obtainHandle(this, handles, x, y);
    }

    /** Hit test through the profile's tester, else within HIT_RADIUS of a path segment. */
    public boolean contains(double x, double y) {
        if (profile.pathHitTester != null) {
            return profile.pathHitTester.contains(this, handles, getPath(), x, y);
        }
        double[] c = new double[6];
        double lx = 0;
        double ly = 0;
        for (PathIterator it = getPath().getPathIterator(null, 1.0); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (type == PathIterator.SEG_LINETO
                && Line2D.ptSegDist(lx, ly, c[0], c[1], x, y) <= HIT_RADIUS) {
                return true;
            }
            lx = c[0];
            ly = c[1];
        }
        return false;
    }
}
