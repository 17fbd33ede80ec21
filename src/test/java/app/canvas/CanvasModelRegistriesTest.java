/*
 * Exercises three name-keyed registries: node configurations, edge profiles and port
 * configurations. Each one stores a map of class-keyed services under a name, answers lookups by
 * name and type, applies the stored entry to an object and forgets it on removal. Applying a name
 * that is unknown or was removed throws IllegalArgumentException. Recorder counts callbacks to
 * show when applying repeats a notification, Limits gives fixed size bounds, and Diagonal draws a
 * fixed path, so each effect can be observed.
 */
package app.canvas;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import app.geom.Size;
import app.graph.Node2;
import q.v.Q6;

class CanvasModelRegistriesTest {

    /**
     * Fixed bounds of at least 50x40 and at most 80x60 for any node, used to observe size
     * clamping.
     */
    static final class Limits implements SizeProvider {
        public Size getMinimumSize(BasicNodeRealizer node) {
            return new Size(50, 40);
        }

        public Size getMaximumSize(BasicNodeRealizer node) {
            return new Size(80, 60);
        }
    }

    /**
     * One object serves as both the node listener and the profile hook; each callback appends its
     * argument, so the size of seen counts notifications.
     */
    static final class Recorder implements NodeListener, DetachHandler {
        final List seen = new ArrayList();

        public void onConfigChanged(NodeRealizer realizer) {
            seen.add(realizer);
        }

        public void apply(ProfiledPolyline polyline) {
            seen.add(polyline);
        }
    }

    static final class Diagonal implements PathCalculator {
        /**
         * Ignores every input and draws one segment from (0,0) to (7,7), so the path bounds reveal
         * whether this calculator ran.
         */
        public byte calculate(Polyline line, PathContext context, GeneralPath path, Point2D s, Point2D t) {
            path.moveTo(0, 0);
            path.lineTo(7, 7);
            return 0;
        }
    }

    @Test
    void nodeConfigurationIsRegisteredAndApplied() {
        ConfigRegistry reg = NodeRealizer.getConfigRegistry();
        // The name set is a live view: it shows later register and remove calls, and it rejects
        // changes made through it.
        Set names = reg.getConfigNames();
        Map cfg = reg.newConfigMap();
        Limits limits = new Limits();
        Recorder rec = new Recorder();
        cfg.put(SizeProvider.class, limits);
        cfg.put(NodeListener.class, rec);
        reg.register("boxC3", cfg);
        assertTrue(names.contains("boxC3"));
        assertSame(limits, reg.getByType("boxC3", SizeProvider.class));
        // A type missing from the map and an unknown name both give null rather than an exception.
        assertNull(reg.getByType("boxC3", Border.class));
        assertNull(reg.getByType("nope", SizeProvider.class));

        Q6 node = new Q6();
        node.setSize(10, 100);
        node.setConfiguration("boxC3");
        assertEquals("boxC3", node.getConfiguration());
        assertEquals(1, rec.seen.size());
        // The size 10x100 is clamped: the width rises to the minimum of 50 and the height drops to
        // the maximum of 60.
        assertEquals(50.0, node.getWidth());
        assertEquals(60.0, node.getHeight());
        // the same configuration object again: no notification
        reg.applyConfig(node, "boxC3");
        assertEquals(1, rec.seen.size());
        // re-registering makes a new object, which is applied again
        reg.register("boxC3", cfg);
        reg.applyConfig(node, "boxC3");
        assertEquals(2, rec.seen.size());

        reg.removeConfig("boxC3");
        assertFalse(names.contains("boxC3"));
        // Removing the configuration leaves the name that the node already holds untouched.
        assertEquals("boxC3", node.getConfiguration());
        try {
            node.setConfiguration("boxC3");
            fail("unknown configuration");
        } catch (IllegalArgumentException expected) {
        }
        try {
            names.add("x");
            fail("names are read-only");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    void edgeProfileIsAddedAndApplied() {
        ProfileRegistry reg = ProfiledPolyline.getProfileRegistry();
        Map services = reg.defaultServices();
        // The defaults hold two entries; the two puts below extend the same map before it is
        // registered.
        assertEquals(2, services.size());
        Recorder rec = new Recorder();
        Diagonal calc = new Diagonal();
        services.put(q.v.SY.class, calc);
        services.put(q.v.ZX.class, rec);
        reg.addProfile("diag", services);
        assertTrue(reg.getProfileNames().contains("diag"));
        assertSame(calc, reg.getService("diag", q.v.SY.class));
        // One default entry is a DefaultBendPolicy. Lookups use the exact key, so
        // PathCalculator.class itself gives null even though Diagonal implements it.
        assertTrue(reg.getService("diag", q.v.GX.class) instanceof DefaultBendPolicy);
        assertNull(reg.getService("diag", q.v.FN.class));
        assertNull(reg.getService("diag", PathCalculator.class));

        ProfiledPolyline c = new ProfiledPolyline();
        // The handle is inserted before the profile is applied; the path is then still replaced by
        // Diagonal's segment, with bounds 0,0,7,7.
        c.insertHandle(50, 50);
        reg.applyProfile(c, "diag");
        assertEquals("diag", c.getProfileName());
        assertEquals(1, rec.seen.size());
        assertEquals(new java.awt.Rectangle(0, 0, 7, 7), c.getPath().getBounds());
        // applying the same profile again does nothing
        reg.applyProfile(c, "diag");
        assertEquals(1, rec.seen.size());

        reg.removeProfile("diag");
        assertFalse(reg.getProfileNames().contains("diag"));
        assertNull(reg.getService("diag", q.v.SY.class));
        try {
            reg.applyProfile(c, "diag");
            fail("unknown profile");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    void profileNeedsPathCalculatorAndBendPolicy() {
        ProfileRegistry reg = ProfiledPolyline.getProfileRegistry();
        Map noCalc = reg.defaultServices();
        // Each map lacks one of the two default entries, and addProfile refuses both, leaving
        // nothing registered under "bad".
        noCalc.remove(q.v.SY.class);
        Map noBend = reg.defaultServices();
        noBend.remove(q.v.GX.class);
        try {
            reg.addProfile("bad", noCalc);
            fail("no calculator");
        } catch (IllegalArgumentException expected) {
        }
        try {
            reg.addProfile("bad", noBend);
            fail("no bend policy");
        } catch (IllegalArgumentException expected) {
        }
        assertFalse(reg.getProfileNames().contains("bad"));
        assertFalse(CanvasFlags.strict);
    }

    @Test
    void defaultProfileDrawsThroughBendsAndObtainsHandles() {
        DefaultGraph g = new DefaultGraph();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        // Node b sits at (100,100) and the edge bends through (15,115). The point (15,60) is on
        // the leg toward the bend, while (60,60) on the direct diagonal is not hit.
        g.nodeRealizerOf(b).setLocation(100, 100);
        ProfiledPolyline c = new ProfiledPolyline();
        g.setEdgeRealizer(g.createEdge(a, b), c);
        c.insertHandle(15, 115);
        assertTrue(c.contains(15, 60));
        assertFalse(c.contains(60, 60));
        // Obtaining a handle at (15,80) yields the first handle, and the polyline then has a size
        // of 2.
        Handle h = c.obtainHandle(15, 80);
        assertSame(h, c.firstHandle());
        assertEquals(2, c.size());
    }

    /**
     * The rule has no members, so only its identity is checked by assertSame.
     */
    static final class Side implements SideRule {
    }

    @Test
    void portConfigurationIsRegisteredAndApplied() {
        NodePortConfigs reg = PortData.getConfigs();
        Map rules = reg.newMap();
        Side side = new Side();
        rules.put(SideRule.class, side);
        reg.register("leftC5", rules);
        assertTrue(reg.getNames().contains("leftC5"));
        assertSame(side, reg.lookup("leftC5", SideRule.class));
        assertNull(reg.lookup("leftC5", LimitRule.class));
        assertNull(reg.lookup("none", SideRule.class));

        PortData port = new PortData();
        // A new port starts with the configuration named "DEFAULT".
        assertEquals("DEFAULT", port.getConfig().name);
        reg.applyTo(port, "leftC5");
        assertSame(side, port.getConfig().side);

        reg.unregister("leftC5");
        assertFalse(reg.getNames().contains("leftC5"));
        // Unregistering does not reset ports that already received the rule.
        assertSame(side, port.getConfig().side);
        try {
            reg.applyTo(port, "leftC5");
            fail("unknown port configuration");
        } catch (IllegalArgumentException expected) {
        }
    }
}
