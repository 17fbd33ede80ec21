package app.canvas;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds named profiles of canvas services; applyProfile attaches a profile to a component by its
 * name.
 */
public final class ProfileRegistry {
    private final Profile defaultProfile;
    Map profiles;
    Set profileNames;

    private ProfileRegistry() {
        // The default profile is never put into the profiles map, so name lookups, getService and
        // applyProfile cannot reach it.
        defaultProfile = new Profile("DEFAULT");
        defaultProfile.bend = new DefaultBendPolicy();
        defaultProfile.pathCalculator = new DefaultPathCalculator();
        profiles = new HashMap();
        // Read-only live view of the map's keys, so it reflects later addProfile and removeProfile
        // calls without being rebuilt.
        profileNames = Collections.unmodifiableSet(profiles.keySet());
    }

    /**
     * Returns a new map on each call holding just the two services addProfile requires, so callers
     * can pass it as is or add to it first.
     */
    public Map defaultServices() {
        Map defaults = new HashMap();
        defaults.put(CanvasComponent.bendClass != null ? CanvasComponent.bendClass : (CanvasComponent.bendClass = CanvasComponent.loadClass("q.v.GX")), new DefaultBendPolicy());
        defaults.put(CanvasComponent.pathCalcClass != null ? CanvasComponent.pathCalcClass : (CanvasComponent.pathCalcClass = CanvasComponent.loadClass("q.v.SY")), new DefaultPathCalculator());
        return defaults;
    }

    // Service types are resolved once by name and cached on CanvasComponent.
    public void addProfile(String name, Map services) {
        // A service type missing from the map leaves that field null; a value of the wrong type
        // fails the cast with ClassCastException.
        Profile profile = new Profile(name);
        profile.selection = (SelectionModel) services.get(CanvasComponent.selectionClass != null ? CanvasComponent.selectionClass : (CanvasComponent.selectionClass = CanvasComponent.loadClass("q.v.FN")));
        profile.viewport = (ViewportModel) services.get(CanvasComponent.viewportClass != null ? CanvasComponent.viewportClass : (CanvasComponent.viewportClass = CanvasComponent.loadClass("q.v.GR")));
        profile.grid = (GridRenderer) services.get(CanvasComponent.gridClass != null ? CanvasComponent.gridClass : (CanvasComponent.gridClass = CanvasComponent.loadClass("q.v.qT")));
        profile.snap = (SnapHandler) services.get(CanvasComponent.snapClass != null ? CanvasComponent.snapClass : (CanvasComponent.snapClass = CanvasComponent.loadClass("q.v.vf")));
        profile.nodes = (NodeFactory) services.get(CanvasComponent.nodesClass != null ? CanvasComponent.nodesClass : (CanvasComponent.nodesClass = CanvasComponent.loadClass("q.v.f")));
        profile.pathCalculator = (PathCalculator) services.get(CanvasComponent.pathCalcClass != null ? CanvasComponent.pathCalcClass : (CanvasComponent.pathCalcClass = CanvasComponent.loadClass("q.v.SY")));
        profile.pathHitTester = (PathHitTester) services.get(CanvasComponent.pathHitClass != null ? CanvasComponent.pathHitClass : (CanvasComponent.pathHitClass = CanvasComponent.loadClass("q.v.Q3")));
        profile.move = (MoveHandler) services.get(CanvasComponent.moveClass != null ? CanvasComponent.moveClass : (CanvasComponent.moveClass = CanvasComponent.loadClass("q.v.Ey")));
        profile.resize = (ResizeHandler) services.get(CanvasComponent.resizeClass != null ? CanvasComponent.resizeClass : (CanvasComponent.resizeClass = CanvasComponent.loadClass("q.v.Ef")));
        profile.rotate = (RotateHandler) services.get(CanvasComponent.rotateClass != null ? CanvasComponent.rotateClass : (CanvasComponent.rotateClass = CanvasComponent.loadClass("q.v.GI")));
        profile.bend = (BendPolicy) services.get(CanvasComponent.bendClass != null ? CanvasComponent.bendClass : (CanvasComponent.bendClass = CanvasComponent.loadClass("q.v.GX")));
        profile.label = (LabelEditor) services.get(CanvasComponent.labelClass != null ? CanvasComponent.labelClass : (CanvasComponent.labelClass = CanvasComponent.loadClass("q.v.EL")));
        profile.router = (EdgeRouter) services.get(CanvasComponent.routerClass != null ? CanvasComponent.routerClass : (CanvasComponent.routerClass = CanvasComponent.loadClass("q.v.ZE")));
        profile.detach = (DetachHandler) services.get(CanvasComponent.detachClass != null ? CanvasComponent.detachClass : (CanvasComponent.detachClass = CanvasComponent.loadClass("q.v.ZX")));
        profile.connect = (ConnectHandler) services.get(CanvasComponent.connectClass != null ? CanvasComponent.connectClass : (CanvasComponent.connectClass = CanvasComponent.loadClass("q.v.iO")));
        profile.pathFactory = (PathFactory) services.get(CanvasComponent.pathFactoryClass != null ? CanvasComponent.pathFactoryClass : (CanvasComponent.pathFactoryClass = CanvasComponent.loadClass("q.v.G3")));
        // Only these two services are required. The checks run after every lookup but before the
        // put, so a rejected profile never replaces an existing one.
        if (profile.pathCalculator == null) {
            throw new IllegalArgumentException("Need PathCalculator instance!");
        }
        if (profile.bend == null) {
            throw new IllegalArgumentException("Need BendHandler instance!");
        }
        // An existing profile of the same name is replaced; components already using the old
        // instance keep it.
        profiles.put(name, profile);
    }

    public Object getService(String name, Class dependency) {
        // Returns null both for an unknown profile name and for a type that is not one of the
        // service keys. Types match by identity, so a related type never matches.
        Profile profile = (Profile) profiles.get(name);
        if (profile == null) {
            return null;
        }
        if (dependency == (CanvasComponent.selectionClass != null ? CanvasComponent.selectionClass : (CanvasComponent.selectionClass = CanvasComponent.loadClass("q.v.FN")))) {
            return profile.selection;
        }
        if (dependency == (CanvasComponent.viewportClass != null ? CanvasComponent.viewportClass : (CanvasComponent.viewportClass = CanvasComponent.loadClass("q.v.GR")))) {
            return profile.viewport;
        }
        if (dependency == (CanvasComponent.gridClass != null ? CanvasComponent.gridClass : (CanvasComponent.gridClass = CanvasComponent.loadClass("q.v.qT")))) {
            return profile.grid;
        }
        if (dependency == (CanvasComponent.snapClass != null ? CanvasComponent.snapClass : (CanvasComponent.snapClass = CanvasComponent.loadClass("q.v.vf")))) {
            return profile.snap;
        }
        if (dependency == (CanvasComponent.nodesClass != null ? CanvasComponent.nodesClass : (CanvasComponent.nodesClass = CanvasComponent.loadClass("q.v.f")))) {
            return profile.nodes;
        }
        if (dependency == (CanvasComponent.pathCalcClass != null ? CanvasComponent.pathCalcClass : (CanvasComponent.pathCalcClass = CanvasComponent.loadClass("q.v.SY")))) {
            return profile.pathCalculator;
        }
        if (dependency == (CanvasComponent.pathHitClass != null ? CanvasComponent.pathHitClass : (CanvasComponent.pathHitClass = CanvasComponent.loadClass("q.v.Q3")))) {
            return profile.pathHitTester;
        }
        if (dependency == (CanvasComponent.moveClass != null ? CanvasComponent.moveClass : (CanvasComponent.moveClass = CanvasComponent.loadClass("q.v.Ey")))) {
            return profile.move;
        }
        if (dependency == (CanvasComponent.resizeClass != null ? CanvasComponent.resizeClass : (CanvasComponent.resizeClass = CanvasComponent.loadClass("q.v.Ef")))) {
            return profile.resize;
        }
        if (dependency == (CanvasComponent.rotateClass != null ? CanvasComponent.rotateClass : (CanvasComponent.rotateClass = CanvasComponent.loadClass("q.v.GI")))) {
            return profile.rotate;
        }
        if (dependency == (CanvasComponent.bendClass != null ? CanvasComponent.bendClass : (CanvasComponent.bendClass = CanvasComponent.loadClass("q.v.GX")))) {
            return profile.bend;
        }
        if (dependency == (CanvasComponent.labelClass != null ? CanvasComponent.labelClass : (CanvasComponent.labelClass = CanvasComponent.loadClass("q.v.EL")))) {
            return profile.label;
        }
        if (dependency == (CanvasComponent.routerClass != null ? CanvasComponent.routerClass : (CanvasComponent.routerClass = CanvasComponent.loadClass("q.v.ZE")))) {
            return profile.router;
        }
        if (dependency == (CanvasComponent.detachClass != null ? CanvasComponent.detachClass : (CanvasComponent.detachClass = CanvasComponent.loadClass("q.v.ZX")))) {
            return profile.detach;
        }
        if (dependency == (CanvasComponent.connectClass != null ? CanvasComponent.connectClass : (CanvasComponent.connectClass = CanvasComponent.loadClass("q.v.iO")))) {
            return profile.connect;
        }
        if (dependency == (CanvasComponent.pathFactoryClass != null ? CanvasComponent.pathFactoryClass : (CanvasComponent.pathFactoryClass = CanvasComponent.loadClass("q.v.G3")))) {
            return profile.pathFactory;
        }
        return null;
    }

    Profile getDefaultProfile() {
        return defaultProfile;
    }

    public void applyProfile(CanvasComponent component, String name) {
        // Unknown names throw here, unlike getService, which returns null.
        Profile profile = (Profile) profiles.get(name);
        if (profile == null) {
            throw new IllegalArgumentException();
        }
        // Reapplying the profile a component already has does nothing: no detach call and no
        // refresh.
        if (CanvasComponent.getProfile(component) != profile) {
            CanvasComponent.setProfile(component, profile);
            // The detach handler is read from the newly set profile, so the profile must be set
            // first.
            if (CanvasComponent.getProfile(component).detach != null) {
                CanvasComponent.getProfile(component).detach.apply(component);
            }
            component.refresh();
            if (CanvasFlags.strict) {
                throw new IllegalArgumentException();
            }
        }
    }

    public Set getProfileNames() {
        return profileNames;
    }

    public void removeProfile(String name) {
        // Unknown names are ignored; components already using the removed profile keep it.
        profiles.remove(name);
    }

    ProfileRegistry(Marker marker) {
        // The marker argument is unused; this only runs the private constructor.
        this();
    }
}
