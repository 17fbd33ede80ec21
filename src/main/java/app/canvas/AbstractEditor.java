package app.canvas;

import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeIterator;

/**
 * Base of the view's edit modes: takes the view's mouse events, converts them to world
 * coordinates and calls the left/right press, drag and release hooks. While a drag leaves the
 * view, a timer scrolls it (RepeatingDragListener).
 */
public abstract class AbstractEditor
{
    /** Hit radius in pixels. */
    public static final double HIT_RADIUS = 4.0;

    private static boolean legacyEvents;

    protected CanvasView view;
    protected MouseEvent currentEvent;
    protected MouseEvent dragEvent;
    protected MouseEvent releaseEvent;
    private AbstractEditor parent;
    private boolean editing;
    private Timer scrollTimer;
    private RepeatingDragListener scroller;

    static boolean isLegacyEvents()
    {
        return legacyEvents;
    }

    static void setLegacyEvents(boolean legacy)
    {
        legacyEvents = legacy;
    }

    public void activate(CanvasView v)
    {
        view = v;
    }

    public void deactivate()
    {
        stopScrolling();
    }

    public DefaultGraph getCanvas()
    {
        return view.getGraph();
    }

    /** The mode the view returns to when this one hands control back. */
    public void setParent(AbstractEditor parent)
    {
        this.parent = parent;
    }

    /**
     * Gives the view back to the parent mode, if there is one.
     */
    public void reactivateParent()
    {
        stopScrolling();
        if (parent != null && view != null && view.getMode() == this)
        {
            view.setMode(parent);
        }
    }

    public boolean isEditing()
    {
        return editing;
    }

    public void setEditing(boolean editing)
    {
        this.editing = editing;
    }

    public void cancelEditing()
    {
    }

    /**
     * Bend under (x, y), else the nearest edge within the hit radius, else nothing.
     */
    public HitResult hitTest(double x, double y)
    {
        DefaultGraph g = getCanvas();
        double tol = HIT_RADIUS / view.getZoom();
        Edge best = null;
        double bestDist = tol;
        for (EdgeIterator i = g.edgeIterator(); i.hasNext(); i.advance())
        {
            Edge e = i.current();
            Polyline p = g.polylineOf(e);
            for (int k = 0; k < p.size(); k++)
            {
                Handle h = p.handleAt(k);
                if (Point.distance(x, y, h.getX(), h.getY()) <= tol)
                {
                    return new HitResult(h, e);
                }
            }
            Point prev = g.firstPoint(e);
            for (int k = 0; k <= p.size(); k++)
            {
                Point next = k < p.size() ? new Point(p.handleAt(k).getX(), p.handleAt(k).getY()) : g.lastPoint(e);
                double d = Line2D.ptSegDist(prev.x, prev.y, next.x, next.y, x, y);
                if (d <= bestDist)
                {
                    bestDist = d;
                    best = e;
                }
                prev = next;
            }
        }
        return new HitResult(null, best);
    }

    /**
     * The point as given: a mode snaps to the view's grid through its own snap rules (the bend
     * editor's drag feedback), so that the trigger key turns that off with the rest.
     */
    protected double toGridX(double x)
    {
        return x;
    }

    protected double toGridY(double y)
    {
        return y;
    }

    /** Shift constrains a gesture (e.g. forces new bends). */
    protected boolean isConstrainKeyDown(MouseEvent e)
    {
        return e != null && e.isShiftDown();
    }

    public void mousePressed(MouseEvent e)
    {
        currentEvent = e;
        double x = view.toWorldX(e.getX());
        double y = view.toWorldY(e.getY());
        if (SwingUtilities.isRightMouseButton(e))
        {
            mousePressedRight(x, y);
        }
        else
        {
            mousePressedLeft(x, y);
        }
    }

    public void mouseDragged(MouseEvent e)
    {
        dragEvent = e;
        autoScroll(e);
        double x = view.toWorldX(e.getX());
        double y = view.toWorldY(e.getY());
        if (SwingUtilities.isRightMouseButton(e))
        {
            mouseDraggedRight(x, y);
        }
        else
        {
            mouseDraggedLeft(x, y);
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        releaseEvent = e;
        double x = view.toWorldX(e.getX());
        double y = view.toWorldY(e.getY());
        if (SwingUtilities.isRightMouseButton(e))
        {
            mouseReleasedRight(x, y);
        }
        else
        {
            mouseReleasedLeft(x, y);
        }
    }

    public void mouseMoved(MouseEvent e)
    {
        currentEvent = e;
        mouseMoved(view.toWorldX(e.getX()), view.toWorldY(e.getY()));
    }

    public void mousePressedLeft(double x, double y)
    {
    }

    public void mousePressedRight(double x, double y)
    {
    }

    public void mouseDraggedLeft(double x, double y)
    {
    }

    public void mouseDraggedRight(double x, double y)
    {
    }

    /** Stops auto-scrolling; subclasses call super first. */
    public void mouseReleasedLeft(double x, double y)
    {
        stopScrolling();
    }

    public void mouseReleasedRight(double x, double y)
    {
        stopScrolling();
    }

    public void mouseMoved(double x, double y)
    {
    }

    /**
     * Starts the scroll timer while the drag is outside the view, with the distance outside as
     * the scroll delta; stops it when the drag is back inside.
     */
    private void autoScroll(MouseEvent e)
    {
        JComponent c = view.getCanvasComponent();
        int dx = e.getX() < 0 ? e.getX() : Math.max(0, e.getX() - c.getWidth());
        int dy = e.getY() < 0 ? e.getY() : Math.max(0, e.getY() - c.getHeight());
        if (dx == 0 && dy == 0)
        {
            stopScrolling();
            return;
        }
        if (scroller == null)
        {
            scroller = new RepeatingDragListener(this);
            scrollTimer = new Timer(50, scroller);
        }
        scroller.lastEvent = e;
        scroller.deltaX = dx;
        scroller.deltaY = dy;
        if (!scrollTimer.isRunning())
        {
            scrollTimer.start();
        }
    }

    boolean isScrolling()
    {
        return scrollTimer != null && scrollTimer.isRunning();
    }

    private void stopScrolling()
    {
        if (scrollTimer != null)
        {
            scrollTimer.stop();
            scroller.lastEvent = null;
        }
    }
}
