/*
 * Keeps named profiles, each a bundle of editing services for a profiled polyline, in a hash map
 * keyed by name. addProfile builds a profile from a map of service class to service instance and
 * requires a path calculator and a bend policy; defaultServices returns a map holding just those
 * two. getService looks a service up again by profile name and service class. applyProfile
 * installs a named profile on a polyline, runs that profile's detach handler and refreshes the
 * polyline. The Class objects used as keys are cached in static fields of ProfiledPolyline, so
 * every method here matches against the same objects.
 */
package app.canvas;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProfileRegistry {
    /**
     * Built-in profile holding the default bend and path-calculator services; it is never put into
     * the profiles map, so getService and applyProfile cannot reach it by name.
     */
    private final Profile defaultProfile;
    /**
     * Maps profile name to Profile; a later addProfile with the same name replaces the earlier
     * entry.
     */
    Map profiles;
    /**
     * Read-only live view of the map's keys, created once, so it follows later adds and removes
     * without being rebuilt.
     */
    Set profileNames;

    private ProfileRegistry() {
        // Only the bend and path-calculator services are set on the default profile; its other
        // services are left unset here.
        defaultProfile = new Profile("DEFAULT");
        defaultProfile.bend = new DefaultBendPolicy();
        defaultProfile.pathCalculator = new DefaultPathCalculator();
        profiles = new HashMap();
        profileNames = Collections.unmodifiableSet(profiles.keySet());
    }

    /**
     * Returns a new map on each call holding exactly the two services addProfile insists on, so
     * addProfile(name, defaultServices()) passes its checks and every other service of that
     * profile comes out null.
     */
    public Map defaultServices() {
        Map defaults = new HashMap();
        defaults.put(ProfiledPolyline.bendClass != null ? ProfiledPolyline.bendClass : (ProfiledPolyline.bendClass = ProfiledPolyline.loadClass("q.v.GX")), new DefaultBendPolicy());
        defaults.put(ProfiledPolyline.pathCalcClass != null ? ProfiledPolyline.pathCalcClass : (ProfiledPolyline.pathCalcClass = ProfiledPolyline.loadClass("q.v.SY")), new DefaultPathCalculator());
        return defaults;
    }

    // Service types are resolved once by name and cached on ProfiledPolyline.
    public void addProfile(String name, Map services) {
        Profile profile = new Profile(name);
        // Each lookup keys on the exact Class object; a missing key leaves that service null, and
        // a value of the wrong type fails the cast with ClassCastException before anything is
        // stored.
        profile.selection = (SelectionModel) services.get(ProfiledPolyline.selectionClass != null ? ProfiledPolyline.selectionClass : (ProfiledPolyline.selectionClass = ProfiledPolyline.loadClass("q.v.FN")));
        profile.viewport = (ViewportModel) services.get(ProfiledPolyline.viewportClass != null ? ProfiledPolyline.viewportClass : (ProfiledPolyline.viewportClass = ProfiledPolyline.loadClass("q.v.GR")));
        profile.grid = (GridRenderer) services.get(ProfiledPolyline.gridClass != null ? ProfiledPolyline.gridClass : (ProfiledPolyline.gridClass = ProfiledPolyline.loadClass("q.v.qT")));
        profile.snap = (SnapHandler) services.get(ProfiledPolyline.snapClass != null ? ProfiledPolyline.snapClass : (ProfiledPolyline.snapClass = ProfiledPolyline.loadClass("q.v.vf")));
        profile.nodes = (NodeFactory) services.get(ProfiledPolyline.nodesClass != null ? ProfiledPolyline.nodesClass : (ProfiledPolyline.nodesClass = ProfiledPolyline.loadClass("q.v.f")));
        profile.pathCalculator = (PathCalculator) services.get(ProfiledPolyline.pathCalcClass != null ? ProfiledPolyline.pathCalcClass : (ProfiledPolyline.pathCalcClass = ProfiledPolyline.loadClass("q.v.SY")));
        profile.pathHitTester = (PathHitTester) services.get(ProfiledPolyline.pathHitClass != null ? ProfiledPolyline.pathHitClass : (ProfiledPolyline.pathHitClass = ProfiledPolyline.loadClass("q.v.Q3")));
        profile.move = (MoveHandler) services.get(ProfiledPolyline.moveClass != null ? ProfiledPolyline.moveClass : (ProfiledPolyline.moveClass = ProfiledPolyline.loadClass("q.v.Ey")));
        profile.resize = (ResizeHandler) services.get(ProfiledPolyline.resizeClass != null ? ProfiledPolyline.resizeClass : (ProfiledPolyline.resizeClass = ProfiledPolyline.loadClass("q.v.Ef")));
        profile.rotate = (RotateHandler) services.get(ProfiledPolyline.rotateClass != null ? ProfiledPolyline.rotateClass : (ProfiledPolyline.rotateClass = ProfiledPolyline.loadClass("q.v.GI")));
        profile.bend = (BendPolicy) services.get(ProfiledPolyline.bendClass != null ? ProfiledPolyline.bendClass : (ProfiledPolyline.bendClass = ProfiledPolyline.loadClass("q.v.GX")));
        profile.label = (LabelEditor) services.get(ProfiledPolyline.labelClass != null ? ProfiledPolyline.labelClass : (ProfiledPolyline.labelClass = ProfiledPolyline.loadClass("q.v.EL")));
        profile.router = (EdgeRouter) services.get(ProfiledPolyline.routerClass != null ? ProfiledPolyline.routerClass : (ProfiledPolyline.routerClass = ProfiledPolyline.loadClass("q.v.ZE")));
        profile.detach = (DetachHandler) services.get(ProfiledPolyline.detachClass != null ? ProfiledPolyline.detachClass : (ProfiledPolyline.detachClass = ProfiledPolyline.loadClass("q.v.ZX")));
        profile.connect = (ConnectHandler) services.get(ProfiledPolyline.connectClass != null ? ProfiledPolyline.connectClass : (ProfiledPolyline.connectClass = ProfiledPolyline.loadClass("q.v.iO")));
        profile.pathFactory = (PathFactory) services.get(ProfiledPolyline.pathFactoryClass != null ? ProfiledPolyline.pathFactoryClass : (ProfiledPolyline.pathFactoryClass = ProfiledPolyline.loadClass("q.v.G3")));
        // The checks run after all lookups but before the put, so a failing call leaves the
        // registry unchanged.
        if (profile.pathCalculator == null) {
            throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        if (profile.bend == null) {
            throw new IllegalArgumentException("Need BendHandler instance!");
        }
        // Once stored, the name shows up at once in getProfileNames.
        profiles.put(name, profile);
    }

    /**
     * Returns null when no profile has this name, when the class matches none of the sixteen
     * service types below, or when the profile holds no service of that type.
     */
    public Object getService(String name, Class dependency) {
        Profile profile = (Profile) profiles.get(name);
        if (profile == null) {
            return null;
        }
        // Matching uses ==, so only the exact cached Class object hits; a subclass or an interface
        // of a service type falls through to the final null.
        if (dependency == (ProfiledPolyline.selectionClass != null ? ProfiledPolyline.selectionClass : (ProfiledPolyline.selectionClass = ProfiledPolyline.loadClass("q.v.FN")))) {
            return profile.selection;
        }
        if (dependency == (ProfiledPolyline.viewportClass != null ? ProfiledPolyline.viewportClass : (ProfiledPolyline.viewportClass = ProfiledPolyline.loadClass("q.v.GR")))) {
            return profile.viewport;
        }
        if (dependency == (ProfiledPolyline.gridClass != null ? ProfiledPolyline.gridClass : (ProfiledPolyline.gridClass = ProfiledPolyline.loadClass("q.v.qT")))) {
            return profile.grid;
        }
        if (dependency == (ProfiledPolyline.snapClass != null ? ProfiledPolyline.snapClass : (ProfiledPolyline.snapClass = ProfiledPolyline.loadClass("q.v.vf")))) {
            return profile.snap;
        }
        if (dependency == (ProfiledPolyline.nodesClass != null ? ProfiledPolyline.nodesClass : (ProfiledPolyline.nodesClass = ProfiledPolyline.loadClass("q.v.f")))) {
            return profile.nodes;
        }
        if (dependency == (ProfiledPolyline.pathCalcClass != null ? ProfiledPolyline.pathCalcClass : (ProfiledPolyline.pathCalcClass = ProfiledPolyline.loadClass("q.v.SY")))) {
            return profile.pathCalculator;
        }
        if (dependency == (ProfiledPolyline.pathHitClass != null ? ProfiledPolyline.pathHitClass : (ProfiledPolyline.pathHitClass = ProfiledPolyline.loadClass("q.v.Q3")))) {
            return profile.pathHitTester;
        }
        if (dependency == (ProfiledPolyline.moveClass != null ? ProfiledPolyline.moveClass : (ProfiledPolyline.moveClass = ProfiledPolyline.loadClass("q.v.Ey")))) {
            return profile.move;
        }
        if (dependency == (ProfiledPolyline.resizeClass != null ? ProfiledPolyline.resizeClass : (ProfiledPolyline.resizeClass = ProfiledPolyline.loadClass("q.v.Ef")))) {
            return profile.resize;
        }
        if (dependency == (ProfiledPolyline.rotateClass != null ? ProfiledPolyline.rotateClass : (ProfiledPolyline.rotateClass = ProfiledPolyline.loadClass("q.v.GI")))) {
            return profile.rotate;
        }
        if (dependency == (ProfiledPolyline.bendClass != null ? ProfiledPolyline.bendClass : (ProfiledPolyline.bendClass = ProfiledPolyline.loadClass("q.v.GX")))) {
            return profile.bend;
        }
        if (dependency == (ProfiledPolyline.labelClass != null ? ProfiledPolyline.labelClass : (ProfiledPolyline.labelClass = ProfiledPolyline.loadClass("q.v.EL")))) {
            return profile.label;
        }
        if (dependency == (ProfiledPolyline.routerClass != null ? ProfiledPolyline.routerClass : (ProfiledPolyline.routerClass = ProfiledPolyline.loadClass("q.v.ZE")))) {
            return profile.router;
        }
        if (dependency == (ProfiledPolyline.detachClass != null ? ProfiledPolyline.detachClass : (ProfiledPolyline.detachClass = ProfiledPolyline.loadClass("q.v.ZX")))) {
            return profile.detach;
        }
        if (dependency == (ProfiledPolyline.connectClass != null ? ProfiledPolyline.connectClass : (ProfiledPolyline.connectClass = ProfiledPolyline.loadClass("q.v.iO")))) {
            return profile.connect;
        }
        if (dependency == (ProfiledPolyline.pathFactoryClass != null ? ProfiledPolyline.pathFactoryClass : (ProfiledPolyline.pathFactoryClass = ProfiledPolyline.loadClass("q.v.G3")))) {
            return profile.pathFactory;
        }
        return null;
    }

    /**
     * Gives package code the built-in profile, which is kept apart from the named ones.
     */
    Profile getDefaultProfile() {
        return defaultProfile;
    }

    /**
     * An unknown name throws IllegalArgumentException before the polyline is touched.
     */
    public void applyProfile(ProfiledPolyline polyline, String name) {
        Profile profile = (Profile) profiles.get(name);
        if (profile == null) {
            throw new IllegalArgumentException();
        }
        // Reapplying the profile a polyline already has does nothing: no detach call and no
        // refresh.
        if (ProfiledPolyline.getProfile(polyline) != profile) {
            // The new profile is installed first, so the detach handler read next belongs to the
            // new profile and refresh sees the new services.
            ProfiledPolyline.setProfile(polyline, profile);
            // A profile with no detach handler goes straight to the refresh.
            if (ProfiledPolyline.getProfile(polyline).detach != null) {
                ProfiledPolyline.getProfile(polyline).detach.apply(polyline);
            }
            polyline.refresh();
            if (CanvasFlags.strict) {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Returns the same view object on every call; trying to modify it throws
     * UnsupportedOperationException.
     */
    public Set getProfileNames() {
        return profileNames;
    }

    /**
     * Unknown names are ignored; afterwards applyProfile with this name throws and getService
     * returns null.
     */
    public void removeProfile(String name) {
        profiles.remove(name);
    }

    /**
     * Package-level route to the private constructor, so code outside app.canvas cannot create a
     * registry.
     */
    ProfileRegistry(Marker marker) {
        this();
    }
}
