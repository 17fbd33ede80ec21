/*
 * Window-free tests of the canvas model: how the element factory wires graphs, selection events
 * and cursors, where the bend policy puts handles, path calculators and path cleaning, realizer
 * bounds and hit tests, polyline edit rules and edge cloning. Most tests start from twoNodes, a
 * factory-built DefaultGraph with two 30x30 nodes, and check concrete coordinates derived from
 * those frames.
 */
package app.canvas;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.Node2;

class CanvasModelGraphTest {

    /** Graph with nodes a (0,0 30x30) and b (100,0 30x30) and edge a->b. */
    private static DefaultGraph twoNodes(Node2[] out) {
        // Moving the second node to x 100 gives node centers (15,15) and (115,15), the numbers
        // used by the tests below.
        DefaultGraph g = (DefaultGraph) new ElementFactory().createGraph(null);
        out[0] = g.createNode();
        out[1] = g.createNode();
        g.nodeRealizerOf(out[1]).setLocation(100, 0);
        return g;
    }

    /**
     * Records the first coordinate pair of each segment, which is enough for the moveTo and lineTo
     * paths built here.
     */
    private static List points(GeneralPath p) {
        List pts = new ArrayList();
        double[] c = new double[6];
        for (PathIterator it = p.getPathIterator(null); !it.isDone(); it.next()) {
            it.currentSegment(c);
            pts.add(new Point2D.Double(c[0], c[1]));
        }
        return pts;
    }

    @Test
    void elementFactoryBuildsGraphWithRealizers() {
        ElementFactory f = new ElementFactory();
        Graph g = f.createGraph(null);
        Node2 a = f.createNode(g, null);
        Node2 b = f.createNode(g, null);
        Edge e = f.createEdge(g, a, b, null);
        DefaultGraph dg = (DefaultGraph) g;
        assertTrue(e instanceof LayoutEdge);
        Polyline p = dg.polylineOf(e);
        assertSame(e, p.edge());
        assertSame(dg, p.getGraph());
        assertSame(a, dg.nodeRealizerOf(a).getNode());
        assertSame(dg.nodeRealizerOf(b), p.targetNodeRealizer());
        dg.nodeRealizerOf(b).setLocation(100, 40);
        // b moved to (100,40) with size 30x30 has its center at (115,55), and the edge's last
        // point follows it.
        assertEquals(115.0, dg.lastPoint(e).x);
        assertEquals(55.0, dg.lastPoint(e).y);
    }

    @Test
    void selectionEventTellsPayloadKind() {
        Node2[] n = new Node2[2];
        DefaultGraph g = twoNodes(n);
        Edge e = g.createEdge(n[0], n[1]);
        Handle h = g.polylineOf(e).insertHandle(50, 50);
        SelectionEvent onNode = new SelectionEvent(g, n[0]);
        SelectionEvent onEdge = new SelectionEvent(g, e);
        SelectionEvent onHandle = new SelectionEvent(g, h);
        // The kind follows the type of the payload (node, edge or handle); a null payload has no
        // kind.
        assertTrue(onNode.isNodeEvent() && !onNode.isEdgeEvent() && !onNode.isHandleEvent());
        assertTrue(onEdge.isEdgeEvent() && !onEdge.isNodeEvent());
        assertTrue(onHandle.isHandleEvent());
        assertSame(g, onHandle.getGraph());
        SelectionEvent none = new SelectionEvent(g, null);
        assertFalse(none.isNodeEvent() || none.isEdgeEvent() || none.isHandleEvent());
    }

    @Test
    void bendPolicyObtainsInsertsAndRemovesHandles() {
        Node2[] n = new Node2[2];
        DefaultGraph g = twoNodes(n);
        Polyline p = g.polylineOf(g.createEdge(n[0], n[1]));
        Handle h1 = p.insertHandle(40, 15);
        Handle h2 = p.insertHandle(80, 15);
        DefaultBendPolicy policy = new DefaultBendPolicy();
        HandleList model = p.getHandles();
        // a hit on bend 2 adds a new handle after it
        Handle hot = policy.obtainHandle(p, model, 81, 16);
        assertEquals(3, p.size());
        assertSame(hot, p.handleAt(2));
        assertEquals(81.0, hot.getX());
        // a miss adds the handle inside the nearest segment (between the bends)
        Handle mid = policy.obtainHandle(p, model, 60, 15);
        assertSame(mid, p.handleAt(1));
        // type 0 inserts before, others after; the first handle goes to the front
        Handle front = policy.createHandle(p, model, 20, 15, h1, 0);
        assertSame(front, p.firstHandle());
        Handle back = policy.createHandle(p, model, 90, 15, hot, 1);
        assertSame(back, p.lastHandle());
        // removeHandle returns the handle it removed; an indexOf of -1 confirms that it left the
        // model.
        assertSame(h2, policy.removeHandle(p, model, h2));
        assertEquals(-1, model.indexOf(h2));
        assertEquals(0, policy.getFlags(p));
    }

    @Test
    void chainedCalculatorCleansInnerPath() {
        Node2[] n = new Node2[2];
        DefaultGraph g = twoNodes(n);
        Polyline p = g.polylineOf(g.createEdge(n[0], n[1]));
        p.insertHandle(40, 15);
        // A duplicate of (40,15) and a collinear bend at (70,15) both lie on the straight line y
        // 15.
        p.insertHandle(40, 15);
        p.insertHandle(70, 15);
        GeneralPath path = new GeneralPath();
        Point2D s = new Point2D.Double();
        Point2D t = new Point2D.Double();
        ChainedPathCalculator c = new ChainedPathCalculator(new DefaultPathCalculator());
        // The call returns 0 and writes the end points into s and t.
        assertEquals(0, c.calculate(p, null, path, s, t));
        // duplicate and collinear bends are gone: straight from (15,15) to (115,15)
        List pts = points(path);
        assertEquals(2, pts.size());
        assertEquals(new Point2D.Double(15, 15), pts.get(0));
        assertEquals(new Point2D.Double(115, 15), pts.get(1));
        assertEquals(new Point2D.Double(115, 15), t);
        // With the inner calculator cleared, calculate throws IllegalStateException instead of
        // computing a path.
        c.setInner(null);
        try {
            c.calculate(p, null, path, s, t);
            fail("null inner");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    void pathCleaningKeepsCornersAndReversals() {
        GeneralPath path = new GeneralPath();
        path.moveTo(0, 0);
        path.lineTo(10, 0);
        path.lineTo(10, 10);
        // The step from (10,10) back to (10,5) reverses direction, so all four points are kept.
        path.lineTo(10, 5);
        PathUtils.clean(null, path);
        assertEquals(4, points(path).size());
    }

    @Test
    void modelFactoryCreatesCalculators() {
        ModelFactory f = new ModelFactory();
        Polyline a = new Polyline();
        Polyline b = new Polyline();
        BasicNodeRealizer n = new BasicNodeRealizer();
        // Each create overload returns a calculator that holds its argument; the no-argument
        // overload returns the same DefaultEdgeCalculator on every call.
        assertSame(a, ((PolylineCalculator) f.create(a)).line);
        SplitPolylineCalculator split = (SplitPolylineCalculator) f.create(a, b);
        assertSame(a, split.editable);
        assertSame(b, split.physical);
        assertSame(n, ((NodeCalculator) f.create(n)).node);
        assertSame(f.create(), f.create());
        assertTrue(f.create() instanceof DefaultEdgeCalculator);
    }

    @Test
    void selectionSetsAndCursors() {
        Node2[] n = new Node2[2];
        DefaultGraph g = twoNodes(n);
        Edge e1 = g.createEdge(n[0], n[1]);
        Edge e2 = g.createEdge(n[1], n[0]);
        g.setSelected(e1, true);
        // setSelection replaces the whole selection, so e1 is deselected even though it is not
        // named.
        g.setSelection(new EdgeList(e2).iterator());
        assertFalse(g.isEdgeSelected(e1));
        assertTrue(g.isEdgeSelected(e2));
        // Selecting an edge also marks its polyline as selected.
        assertTrue(g.polylineOf(e2).isSelected());
        EdgeIterator it = g.selectedEdges();
        assertSame(e2, it.current());
        it.advance();
        assertFalse(it.hasNext());
        // Only h is selected, so the handle cursor yields h and skips e2's handle.
        Handle h = g.polylineOf(e1).insertHandle(1, 1);
        g.polylineOf(e2).insertHandle(2, 2);
        h.setSelected(true);
        HandleCursor hc = g.selectedHandles();
        assertSame(h, hc.current());
        hc.advance();
        assertFalse(hc.hasNext());
    }

    @Test
    void realizersBoundsAndHitTests() {
        Node2[] n = new Node2[2];
        DefaultGraph g = twoNodes(n);
        // The union of (0,0,30,30) and (100,0,30,30) is (0,0,130,30).
        assertEquals(new java.awt.Rectangle(0, 0, 130, 30), g.nodeBounds());
        assertSame(n[1], g.findNodeAt(110, 10));
        // (60,10) lies in the gap between the two nodes.
        assertNull(g.findNodeAt(60, 10));
        BasicNodeRealizer big = new BasicNodeRealizer();
        big.setFrame(-10, -10, 200, 60);
        // big spans (-10,-10) to (190,50), so it contains both (110,10) and (60,10).
        g.setNodeRealizer(n[0], big);
        assertSame(n[0], big.getNode());
        // the later node wins where both contain the point
        assertSame(n[1], g.findNodeAt(110, 10));
        assertSame(n[0], g.findNodeAt(60, 10));
        Edge e = g.createEdge(n[0], n[1]);
        Polyline old = g.polylineOf(e);
        Polyline nu = new Polyline();
        // Setting a new realizer detaches the old one, whose edge() becomes null.
        g.setEdgeRealizer(e, nu);
        assertNull(old.edge());
        assertSame(e, nu.edge());
        assertSame(nu, g.painterOf(e));
        assertSame(big, g.painterOf(n[0]));
        // The root id has a painter as well.
        assertNotNull(g.painterOf(g.getRootId()));
    }

    @Test
    void polylineEditRules() {
        Node2[] n = new Node2[2];
        DefaultGraph g = twoNodes(n);
        Polyline p = g.polylineOf(g.createEdge(n[0], n[1]));
        // Segments are numbered from 1; with no bends, 1 is the only segment.
        assertEquals(1, p.nearestSegment(50, 40));
        Handle a = p.insertHandle(50, 15);
        Handle b = p.insertNear(50, 60, a, 1);
        assertSame(b, p.firstHandle());
        Handle c = p.insertNear(70, 60, a, 0);
        assertSame(c, p.lastHandle());
        // Handles are now b (50,60), a (50,15) and c (70,60); (60,30) is nearest a-c, segment 3,
        // and (100,40) is nearest c to the end, segment 4.
        assertEquals(3, p.nearestSegment(60, 30));
        assertEquals(4, p.nearestSegment(100, 40));
        // Hit indexes count from 1: (52,13) hits a, the second handle, while (52,30) hits nothing
        // and gives 0.
        assertEquals(2, p.hitIndex(52, 13));
        assertEquals(0, p.hitIndex(52, 30));
        // A handle that was never inserted is not in the list, so null comes back.
        assertNull(p.removeHandle(new Handle(p, 0, 0)));
        // removing during a handle cursor walk is safe
        for (HandleCursor hc = p.handleCursor(); hc.hasNext(); hc.advance()) {
            // Removing the cursor's current handle does not break the walk; every handle goes.
            p.removeHandle(hc.current());
        }
        assertEquals(0, p.size());
        p.sourcePort().setPoint(g.nodeRealizerOf(n[0]), 30, 5);
        // The asserted start (15,-10) is the port point (30,5) minus A's center (15,15).
        assertEquals(new app.geom.Point(15, -10), p.start());
    }

    @Test
    void edgeCloneCopiesPolyline() {
        Node2[] n = new Node2[2];
        DefaultGraph g = twoNodes(n);
        Edge e = g.createEdge(n[0], n[1]);
        g.polylineOf(e).insertHandle(50, 60);
        Node2[] m = new Node2[2];
        DefaultGraph g2 = twoNodes(m);
        // The copy joins m's nodes in g2 and gets its own polyline carrying the bend at y 60.
        Edge copy = e.cloneForGraph(g2, m[0], m[1]);
        Polyline cp = g2.polylineOf(copy);
        assertNotSame(g.polylineOf(e), cp);
        assertEquals(1, cp.size());
        assertEquals(60.0, cp.handleAt(0).getY());
    }
}
