package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.canvas.hierarchy.Hierarchy;
import app.geom.Point;
import app.graph.Cursor2;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.Node2;

/**
 * The graph shown in views: one node realizer per node, one Polyline per edge, selection,
 * property changes and repaint of the registered views.
 */
public class DefaultGraph extends Graph {

    private final Map nodeRealizers = new HashMap();
    private final Set selectedNodes = new HashSet();
    private final Set selectedEdges = new LinkedHashSet();
    private final List views = new ArrayList();
    private final List painters = new ArrayList();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private Hierarchy hierarchy;

    public DefaultGraph() {
    }

    /** New node with a default node realizer. */
    public Node2 createNode() {
        Node2 n = super.createNode();
        setNodeRealizer(n, new BasicNodeRealizer());
        return n;
    }

    /** A copy of a node of a DefaultGraph keeps its frame. */
    public Node2 copyNode(Node2 orig) {
        Node2 n = createNode();
        if (orig.getGraph() instanceof DefaultGraph) {
            BasicNodeRealizer from = ((DefaultGraph) orig.getGraph()).nodeRealizerOf(orig);
            nodeRealizerOf(n).setFrame(from.getX(), from.getY(), from.getWidth(), from.getHeight());
        }
        return n;
    }

    /** New edge: a LayoutEdge carrying a new Polyline. */
    public Edge createEdge(Node2 source, Node2 target) {
        return new LayoutEdge(this, source, null, target, null, 0, 0, new Polyline());
    }

    // ---- realizers ----

    public BasicNodeRealizer nodeRealizerOf(Node2 node) {
        return (BasicNodeRealizer) nodeRealizers.get(node);
    }

    public void setNodeRealizer(Node2 node, BasicNodeRealizer r) {
        BasicNodeRealizer old = (BasicNodeRealizer) nodeRealizers.put(node, r);
        if (old != null && old != r) {
            old.node = null;
            old.canvas = null;
        }
        r.node = node;
        r.canvas = this;
    }

    /** The edge's realizer, null for an edge of another graph kind. */
    public Polyline polylineOf(Edge edge) {
        return edge instanceof LayoutEdge ? ((LayoutEdge) edge).polyline : null;
    }

    public void setEdgeRealizer(Edge edge, Polyline p) {
        LayoutEdge e = (LayoutEdge) edge;
        if (e.polyline != null && e.polyline != p) {
            e.polyline.detach();
        }
        e.polyline = p;
        p.attach(e);
    }

    /** Realizer of an edge or node, or the painter of the whole graph for getRootId(). */
    public SloppyDrawable painterOf(Object element) {
        if (element instanceof Edge) {
            return polylineOf((Edge) element);
        }
        if (element instanceof Node2) {
            return nodeRealizerOf((Node2) element);
        }
        if (element == getRootId()) {
            return new RootPainter();
        }
        return null;
    }

    /** The element standing for the whole graph. */
    public Object getRootId() {
        return this;
    }

    /** Accepts NodePainter and EdgePainter; the root painter runs them in the order added. */
    public void add(Object part) {
        if (!(part instanceof NodePainter) && !(part instanceof EdgePainter)) {
            throw new IllegalArgumentException("Not a painter: " + part);
        }
        painters.add(part);
    }

    public Point firstPoint(Edge edge) {
        return polylineOf(edge).sourcePoint();
    }

    public Point lastPoint(Edge edge) {
        return polylineOf(edge).targetPoint();
    }

    /** Union of all node realizer bounds; empty (width -1) without nodes. */
    public Rectangle nodeBounds() {
        Rectangle2D r = null;
        for (Cursor2 c = getNodeCursor(); c.hasNext(); c.advance()) {
            BasicNodeRealizer n = nodeRealizerOf(c.current());
            Rectangle2D b = new Rectangle2D.Double(n.getX(), n.getY(), n.getWidth(), n.getHeight());
            if (r == null) {
                r = b;
            } else {
                r.add(b);
            }
        }
        return r == null ? new Rectangle(0, 0, -1, -1) : r.getBounds();
    }

    /** The last created node whose realizer contains the point, or null. */
    public Node2 findNodeAt(double x, double y) {
        Node2 hit = null;
        for (Cursor2 c = getNodeCursor(); c.hasNext(); c.advance()) {
            if (nodeRealizerOf(c.current()).containsPoint(x, y)) {
                hit = c.current();
            }
        }
        return hit;
    }

    // ---- selection ----

    public boolean isNodeSelected(Node2 node) {
        return selectedNodes.contains(node);
    }

    public boolean isEdgeSelected(Edge edge) {
        return selectedEdges.contains(edge);
    }

    public void setSelected(Node2 node, boolean on) {
        if (on) {
            selectedNodes.add(node);
        } else {
            selectedNodes.remove(node);
        }
        BasicNodeRealizer r = nodeRealizerOf(node);
        if (r != null) {
            r.setSelected(on);
        }
    }

    public void setSelected(Edge edge, boolean on) {
        if (on) {
            selectedEdges.add(edge);
        } else {
            selectedEdges.remove(edge);
        }
        Polyline p = polylineOf(edge);
        if (p != null) {
            p.setSelected(on);
        }
    }

    /** Selects exactly the edges of the cursor. */
    public void setSelection(EdgeIterator edges) {
        Object[] old = selectedEdges.toArray();
        for (int i = 0; i < old.length; i++) {
            setSelected((Edge) old[i], false);
        }
        for (; edges.hasNext(); edges.advance()) {
            setSelected(edges.current(), true);
        }
    }

    public EdgeIterator selectedEdges() {
        EdgeList list = new EdgeList();
        Object[] sel = selectedEdges.toArray();
        for (int i = 0; i < sel.length; i++) {
            list.add((Edge) sel[i]);
        }
        return list.iterator();
    }

    /** Selected bends of all edges. */
    public HandleCursor selectedHandles() {
        final List sel = new ArrayList();
        for (EdgeIterator it = edgeIterator(); it.hasNext(); it.advance()) {
            Polyline p = polylineOf(it.current());
            for (int i = 0; p != null && i < p.size(); i++) {
                if (p.handleAt(i).isSelected()) {
                    sel.add(p.handleAt(i));
                }
            }
        }
        return new HandleCursor() {
            int pos;

            public boolean hasNext() {
                return pos < sel.size();
            }

            public void advance() {
                pos++;
            }

            public Handle current() {
                return (Handle) sel.get(pos);
            }
        };
    }

    // ---- listeners, changes, repaint ----

    public void addView(CanvasView view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void removeView(CanvasView view) {
        views.remove(view);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void firePropertyChange(Object src, String name, Object old, Object nu) {
        changes.firePropertyChange(new PropertyChangeEvent(src, name, old, nu));
    }

    /** Repaints the label's area. */
    public void labelChanged(Label2 label) {
        firePropertyChange(label, "label", null, label);
        label.updateDisplay();
    }

    /** A bend of the edge was handed back to the graph (removed from its path); bend is its point. */
    public void removeBend(Edge edge, Point bend) {
        firePropertyChange(edge, "bend", bend, null);
    }

    /** Repaints all views. */
    public void refresh() {
        Object[] vs = views.toArray();
        for (int i = 0; i < vs.length; i++) {
            ((CanvasView) vs[i]).updateView();
        }
    }

    /** Repaints a world rectangle in all views. */
    public void repaint(double x, double y, double w, double h) {
        Object[] vs = views.toArray();
        for (int i = 0; i < vs.length; i++) {
            ((CanvasView) vs[i]).repaintWorld(x, y, w, h);
        }
    }

    /** Ends a batch of changes: every path is recomputed and the views repaint. */
    public void commit() {
        for (EdgeIterator it = edgeIterator(); it.hasNext(); it.advance()) {
            Polyline p = polylineOf(it.current());
            if (p != null) {
                p.invalidate();
            }
        }
        refresh();
    }

    // ---- grouping ----

    /** The grouping hierarchy, created empty on first use. */
    public Hierarchy getHierarchy() {
        if (hierarchy == null) {
            hierarchy = new Hierarchy();
        }
        return hierarchy;
    }

    /** Paints edges, then nodes, or the added painters in their order. */
    private final class RootPainter implements SloppyDrawable {
        public void paint(Graphics2D g) {
            paintAll(g, false);
        }

        public void paintSloppy(Graphics2D g) {
            paintAll(g, true);
        }

        private void paintAll(Graphics2D g, boolean sloppy) {
            if (painters.isEmpty()) {
                new EdgePainter().paint(g, DefaultGraph.this, sloppy);
                new NodePainter().paint(g, DefaultGraph.this, sloppy);
                return;
            }
            for (int i = 0; i < painters.size(); i++) {
                Object p = painters.get(i);
                if (p instanceof NodePainter) {
                    ((NodePainter) p).paint(g, DefaultGraph.this, sloppy);
                } else {
                    ((EdgePainter) p).paint(g, DefaultGraph.this, sloppy);
                }
            }
        }

        public Rectangle getBounds() {
            Rectangle r = nodeBounds();
            for (EdgeIterator it = edgeIterator(); it.hasNext(); it.advance()) {
                Polyline p = polylineOf(it.current());
                if (p != null) {
                    p.fillBounds(r);
                }
            }
            return r;
        }
    }
}
