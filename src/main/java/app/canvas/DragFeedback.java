package app.canvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.geom.Point;
import app.graph.DataMap;

/**
 * Drag feedback and snapping of the bend editor: paints the dragged segments in the view and runs
 * the snap constraints on each drag position.
 */
public class DragFeedback implements Drawable, SnapContext
{
    private CanvasView view;
    private boolean showHandles;
    private boolean showSegments;
    private boolean showBends;
    private boolean showDirections;
    private boolean showLabels;
    private boolean showBounds;
    private Point press;
    private final List pairs = new ArrayList();
    private final List constraints = new ArrayList();
    private final Set handleAnchors = new HashSet();
    /** The dragged segments' ends at nodes (NodeAnchor). */
    private final Set nodeAnchors = new HashSet();
    private final List snapLayers = new ArrayList();
    /** The dragged path, painted even when it is disabled. */
    private ForcedPainter path;

    public DragFeedback(CanvasView view)
    {
        this.view = view;
    }

    public void setShowHandles(boolean b) { showHandles = b; }
    public void setShowSegments(boolean b) { showSegments = b; }
    public void setShowBends(boolean b) { showBends = b; }
    public void setShowDirections(boolean b) { showDirections = b; }
    public void setShowLabels(boolean b) { showLabels = b; }
    public void setShowBounds(boolean b) { showBounds = b; }

    /** Installs the feedback in the view. */
    public void attach(CanvasView v)
    {
        if (view != null && view != v)
        {
            view.removeDrawable(this);
        }
        view = v;
        v.addDrawable(this);
    }

    /** Removes the feedback and forgets the drag. */
    public void clear()
    {
        if (view != null)
        {
            view.removeDrawable(this);
        }
        pairs.clear();
        constraints.clear();
        handleAnchors.clear();
        nodeAnchors.clear();
        snapLayers.clear();
        path = null;
        press = null;
    }

    public void showFeedback(Point press, Set items, Set handleAnchors, Set nodeAnchors, DataMap data)
    {
        this.press = press;
        this.handleAnchors.addAll(handleAnchors);
        this.nodeAnchors.addAll(nodeAnchors);
    }

    void addSegmentPair(SegmentPair pair)
    {
        if (path == null && pair.first() instanceof HandleAnchor)
        {
            path = new ForcedPainter(((HandleAnchor) pair.first()).getHandle().getPolyline());
        }
        pairs.add(pair);
    }

    public void addConstraint(Constraint c)
    {
        constraints.add(c);
    }

    public Point getReferencePoint()
    {
        return press;
    }

    /**
     * Runs the constraints by ascending distance on the drag point: each reads the point as the
     * ones before it left it, with the axes they snapped, and its move is kept when it is no longer
     * than its distance. Once both axes are snapped the point is final. Snap layers are shown for
     * the constraints that accept the point they gave.
     */
    public Point snapPoint(Point q)
    {
        Collections.sort(constraints);
        Point2D.Double p = new Point2D.Double(q.x, q.y);
        byte mask = Constraint.SNAP_NONE;
        snapLayers.clear();
        for (Iterator i = constraints.iterator(); i.hasNext() && mask != Constraint.SNAP_XY; )
        {
            Constraint c = (Constraint) i.next();
            Point at = new Point(p.x, p.y);
            Point2D.Double t = new Point2D.Double(p.x, p.y);
            byte m = c.apply(at, t, mask);
            if (Point.distance(p.x, p.y, t.x, t.y) <= c.getDistance())
            {
                Point to = new Point(t.x, t.y);
                if (c.accepts(at, to, mask))
                {
                    snapLayers.add(c.getSnapLayer(this, to));
                }
                p = t;
                mask = m;
            }
        }
        return new Point(p.x, p.y);
    }

    /** The drag continues unsnapped: no snap feedback. */
    public void resetDrag()
    {
        snapLayers.clear();
    }

    public void paint(Graphics2D g)
    {
        Graphics2D g2 = (Graphics2D) g.create();
        ForcedPainter p = path;
        if (p != null)
        {
            p.paint(g2);
        }
        g2.setColor(new Color(255, 120, 0));
        g2.setStroke(new BasicStroke((float) (2 / view.getZoom())));
        double r = 3 / view.getZoom();
        // copies: painting may run while a drag changes the lists
        Object[] ps = pairs.toArray();
        for (int i = 0; i < ps.length; i++)
        {
            SegmentPair sp = (SegmentPair) ps[i];
            Point a = sp.first().current();
            Point b = sp.second().current();
            if (showSegments)
            {
                g2.draw(new Line2D.Double(a.x, a.y, b.x, b.y));
            }
            if (showDirections)
            {
                // a tick across the middle shows the axis the segment moves along
                double mx = (a.x + b.x) / 2;
                double my = (a.y + b.y) / 2;
                boolean horizontal = Math.abs(a.x - b.x) >= Math.abs(a.y - b.y);
                g2.draw(horizontal ? new Line2D.Double(mx, my - 3 * r, mx, my + 3 * r) : new Line2D.Double(mx - 3 * r, my, mx + 3 * r, my));
            }
        }
        if (showHandles || showBends)
        {
            Object[] hs = handleAnchors.toArray();
            for (int i = 0; i < hs.length; i++)
            {
                Handle h = ((HandleAnchor) hs[i]).getHandle();
                g2.fill(new Rectangle2D.Double(h.getX() - r, h.getY() - r, 2 * r, 2 * r));
            }
        }
        if (showHandles)
        {
            // ends at nodes: a ring where the edge meets its node now
            Object[] ns = nodeAnchors.toArray();
            for (int i = 0; i < ns.length; i++)
            {
                Point p2 = ((NodeAnchor) ns[i]).current();
                g2.draw(new Ellipse2D.Double(p2.x - r, p2.y - r, 2 * r, 2 * r));
            }
        }
        g2.dispose();
        // snap layers paint in view pixels: undo the view's scale and scroll
        Graphics2D viewGraphics = (Graphics2D) g.create();
        viewGraphics.translate(view.getViewPoint().getX(), view.getViewPoint().getY());
        viewGraphics.scale(1 / view.getZoom(), 1 / view.getZoom());
        Object[] layers = snapLayers.toArray();
        for (int i = 0; i < layers.length; i++)
        {
            ((Drawable) layers[i]).paint(viewGraphics);
        }
        viewGraphics.dispose();
    }

    public Rectangle getBounds()
    {
        Rectangle2D.Double r = null;
        Object[] ps = pairs.toArray();
        for (int i = 0; i < ps.length; i++)
        {
            SegmentPair sp = (SegmentPair) ps[i];
            Point a = sp.first().current();
            Point b = sp.second().current();
            if (r == null)
            {
                r = new Rectangle2D.Double(a.x, a.y, 0, 0);
            }
            r.add(a.x, a.y);
            r.add(b.x, b.y);
        }
        if (r == null)
        {
            return new Rectangle(0, 0, -1, -1);
        }
        Rectangle b = r.getBounds();
        b.grow(5, 5);
        return b;
    }
}
