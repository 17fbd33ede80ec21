package app.canvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.geom.Point;
import app.graph.Edge;

/**
 * Edge realizer: ordered bend handles between two ports, labels, path and painting.
 * Bend indices are 0-based; segment indices run from 1 (source to first bend) to size()+1.
 */
public class Polyline implements SloppyDrawable {
    static final double HIT_RADIUS = 5.0;

    LayoutEdge edge;
    final HandleList handles = new HandleList();
    EdgePort source = new EdgePort();
    EdgePort target = new EdgePort();
    private final List labels = new ArrayList();
    private int fixedCount;
    private boolean forced;
    private boolean enabled = true;
    private boolean selected;
    private GeneralPath path;
    Color color = Color.BLACK;

    public Polyline() {
    }

    public Edge edge() {
        return edge;
    }

    public DefaultGraph getGraph() {
        return edge != null ? edge.getGraph() : null;
    }

    /** Number of bends. */
    public int size() {
        return handles.size();
    }

    public Handle handleAt(int i) {
        return (Handle) handles.get(i);
    }

    public Handle firstHandle() {
        return handles.first();
    }

    public Handle lastHandle() {
        return handles.last();
    }

    public HandleList getHandles() {
        return handles;
    }

    /** Bends that must not be edited. */
    public int fixedCount() {
        return fixedCount;
    }

    public void setFixedCount(int n) {
        fixedCount = n;
    }

    /** Appends a bend before the target end. */
    public Handle insertHandle(double x, double y) {
        Handle h = new Handle(this, x, y);
        handles.add(h);
        invalidate();
        return h;
    }

    /** Inserts a bend next to ref: before it for where == 1, after it otherwise. */
    public Handle insertNear(double x, double y, Handle ref, int where) {
        Handle h = new Handle(this, x, y);
        int i = handles.indexOf(ref);
        if (where == 1) {
            handles.insertBefore(h, i);
        } else {
            handles.insertAfter(h, i);
        }
        invalidate();
        return h;
    }

    /** Returns the removed handle, or null if it was not a bend of this path. */
    public Handle removeHandle(Handle h) {
        if (!handles.remove(h)) {
            return null;
        }
        invalidate();
        return h;
    }

    /** Adds a bend at the point, inside the segment nearest to it. */
    public Handle addHandleAt(double x, double y) {
        int seg = nearestSegment(x, y);
        Handle h = new Handle(this, x, y);
        handles.insertBefore(h, seg <= 0 ? size() : seg - 1);
        invalidate();
        return h;
    }

    /** 1-based index of the bend within hit radius of the point, 0 if none. */
    public int hitIndex(double x, double y) {
        for (int i = 0; i < size(); i++) {
            Handle h = handleAt(i);
            if (Math.abs(h.getX() - x) <= HIT_RADIUS && Math.abs(h.getY() - y) <= HIT_RADIUS) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Index of the segment nearest to the point (1 .. size()+1); 0 without end points. */
    public int nearestSegment(double x, double y) {
        Point[] pts = points();
        if (pts == null) {
            return 0;
        }
        int best = 0;
        double min = Double.MAX_VALUE;
        for (int i = 1; i < pts.length; i++) {
            double d = Line2D.ptSegDistSq(pts[i - 1].x, pts[i - 1].y, pts[i].x, pts[i].y, x, y);
            if (d < min) {
                min = d;
                best = i;
            }
        }
        return best;
    }

    public HandleCursor handleCursor() {
        final Object[] snapshot = new Object[size()];
        for (int i = 0; i < snapshot.length; i++) {
            snapshot[i] = handles.get(i);
        }
        return new HandleCursor() {
            int pos;

            public boolean hasNext() {
                return pos < snapshot.length;
            }

            public void advance() {
                pos++;
            }

            public Handle current() {
                return (Handle) snapshot[pos];
            }
        };
    }

    /** Source node realizer, null while detached. */
    public BasicNodeRealizer sourceNodeRealizer() {
        DefaultGraph g = getGraph();
        return g != null ? g.nodeRealizerOf(edge.getSource()) : null;
    }

    /** Target node realizer, null while detached. */
    public BasicNodeRealizer targetNodeRealizer() {
        DefaultGraph g = getGraph();
        return g != null ? g.nodeRealizerOf(edge.getTarget()) : null;
    }

    public EdgePort sourcePort() {
        return source;
    }

    public EdgePort targetPort() {
        return target;
    }

    /** Source port offset from the node center. */
    public Point start() {
        return new Point(source.dx, source.dy);
    }

    public Point end() {
        return new Point(target.dx, target.dy);
    }

    public void setStart(Point p) {
        source.setOffset(p.x, p.y);
        invalidate();
    }

    public void setEnd(Point p) {
        target.setOffset(p.x, p.y);
        invalidate();
    }

    /** Absolute source port point; the raw offset while detached. */
    public Point sourcePoint() {
        BasicNodeRealizer n = sourceNodeRealizer();
        return n != null ? new Point(source.absoluteX(n), source.absoluteY(n)) : start();
    }

    public Point targetPoint() {
        BasicNodeRealizer n = targetNodeRealizer();
        return n != null ? new Point(target.absoluteX(n), target.absoluteY(n)) : end();
    }

    /** Source point, bends, target point. */
    Point[] points() {
        Point[] pts = new Point[size() + 2];
        pts[0] = sourcePoint();
        for (int i = 0; i < size(); i++) {
            Handle h = handleAt(i);
            pts[i + 1] = new Point(h.getX(), h.getY());
        }
        pts[pts.length - 1] = targetPoint();
        return pts;
    }

    /** The path must be recomputed. */
    public void invalidate() {
        path = null;
    }

    public GeneralPath getPath() {
        if (path == null) {
            path = calculatePath();
        }
        return path;
    }

    /** Straight segments through the ports and bends. */
    protected GeneralPath calculatePath() {
        Point[] pts = points();
        GeneralPath p = new GeneralPath();
        p.moveTo((float) pts[0].x, (float) pts[0].y);
        for (int i = 1; i < pts.length; i++) {
            p.lineTo((float) pts[i].x, (float) pts[i].y);
        }
        return p;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void addLabel(EdgeLabel label) {
        labels.add(label);
        label.edge = this;
    }

    public int labelCount() {
        return labels.size();
    }

    public EdgeLabel getLabel(int i) {
        return (EdgeLabel) labels.get(i);
    }

    public void attach(LayoutEdge e) {
        this.edge = e;
        invalidate();
    }

    public void detach() {
        this.edge = null;
        invalidate();
    }

    /** Copy of bends, ports, fixed count and labels, not attached to any edge. */
    public Polyline copy() {
        Polyline c = new Polyline();
        c.source = new EdgePort(source);
        c.target = new EdgePort(target);
        c.fixedCount = fixedCount;
        c.color = color;
        for (int i = 0; i < size(); i++) {
            c.insertHandle(handleAt(i).getX(), handleAt(i).getY());
        }
        for (int i = 0; i < labels.size(); i++) {
            EdgeLabel l = new EdgeLabel();
            l.copyFrom(getLabel(i));
            c.addLabel(l);
        }
        return c;
    }

    /** Grows r by the path bounds; a negative width starts fresh. */
    public void fillBounds(Rectangle r) {
        Rectangle2D b = getPath().getBounds2D();
        if (r.width < 0) {
            r.setBounds(b.getBounds());
        } else {
            r.add(b.getBounds());
        }
    }

    public Rectangle getBounds() {
        Rectangle r = getPath().getBounds();
        for (int i = 0; i < labels.size(); i++) {
            app.geom.Bounds b = getLabel(i).getBoundingBox();
            r.add(new Rectangle2D.Double(b.x, b.y, b.width, b.height).getBounds());
        }
        return r;
    }

    public void paint(Graphics2D g) {
        if (!enabled && !forced) {
            return;
        }
        Color old = g.getColor();
        g.setColor(selected ? Color.RED : color);
        g.setStroke(new BasicStroke(selected ? 2f : 1f));
        g.draw(getPath());
        for (int i = 0; i < size(); i++) {
            Handle h = handleAt(i);
            if (h.isSelected()) {
                g.fill(new Rectangle2D.Double(h.getX() - 3, h.getY() - 3, 6, 6));
            }
        }
        for (int i = 0; i < labels.size(); i++) {
            getLabel(i).paint(g);
        }
        g.setColor(old);
    }

    public void paintSloppy(Graphics2D g) {
        if (!enabled && !forced) {
            return;
        }
        Color old = g.getColor();
        g.setColor(color);
        g.draw(getPath());
        g.setColor(old);
    }
}
