/*
 * Selection mode that also renders the edge highlight. activate adds the selection painter and the
 * edge highlight to the view, and deactivate takes them off again. Moving the mouse sets the
 * preview node, or else the highlighted edge. A left press selects a node or starts a rubber band,
 * which dragging stretches and releasing turns into a selection.
 */
package app.canvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import app.graph.Cursor2;
import app.graph.Edge;
import app.graph.Node2;
import app.render.EdgeStyle;

/**
 * Selection mode: the node under the mouse is previewed, a press selects it (or clears the
 * selection on empty ground), a drag on empty ground selects the nodes inside a rubber band, and
 * the edge under the mouse is highlighted.
 */
public class SelectionHandler extends AbstractEditor implements Renderer
{
    static final Color HIGHLIGHT = new Color(0, 120, 255);

    /**
     * A three-pixel stroke in the highlight color, handed to the edge highlight for the edge under
     * the mouse.
     */
    private final EdgeStyle edgeStyle = new EdgeStyle(HIGHLIGHT, new BasicStroke(3f));
    private final WeakEdgeDrawable edgeHighlight = new WeakEdgeDrawable(this);
    private SelectionPainter painter;
    private boolean active;
    private BasicNodeRealizer preview;
    private Node2 selected;
    private RectangleLayer bands;
    /**
     * Rubber band of the current drag; it stays null when the press hit a node, so drag and
     * release then do nothing more.
     */
    private DrawableRectangle band;
    private double pressX;
    private double pressY;

    public void activate(CanvasView v)
    {
        super.activate(v);
        painter = new SelectionPainter(this);
        v.addDrawable(painter);
        v.addDrawable(edgeHighlight);
        active = true;
    }

    public void deactivate()
    {
        super.deactivate();
        view.removeDrawable(painter);
        view.removeDrawable(edgeHighlight);
        active = false;
    }

    public void mouseMoved(double x, double y)
    {
        Node2 n = getCanvas().findNodeAt(x, y);
        preview = n != null ? getCanvas().nodeRealizerOf(n) : null;
        // Edges are hit-tested only when no node is under the mouse, so a node wins over an edge
        // at the same spot.
        Edge e = n == null ? hitTest(x, y).getEdge() : null;
        edgeHighlight.setTargets(e != null ? getCanvas() : null, e, edgeStyle);
        view.updateView();
    }

    public void mousePressedLeft(double x, double y)
    {
        // Only the node picked by the last press is deselected; the graph check skips a node that
        // is no longer in a graph.
        if (selected != null && selected.getGraph() != null)
        {
            getCanvas().setSelected(selected, false);
        }
        selected = getCanvas().findNodeAt(x, y);
        if (selected != null)
        {
            getCanvas().setSelected(selected, true);
        }
        else
        {
            if (bands == null)
            {
                // The band layer is created on first use and reused for later drags.
                bands = new RectangleLayer(view, HIGHLIGHT);
            }
            pressX = x;
            pressY = y;
            band = bands.add((int) x, (int) y, 0, 0);
        }
        preview = null;
        view.updateView();
    }

    public void mouseDraggedLeft(double x, double y)
    {
        if (band != null)
        {
            band.setFrameFromDiagonal(pressX, pressY, x, y);
            view.updateView();
        }
    }

    /** Selects the nodes lying wholly inside the rubber band. */
    public void mouseReleasedLeft(double x, double y)
    {
        super.mouseReleasedLeft(x, y);
        if (band == null)
        {
            return;
        }
        band.setFrameFromDiagonal(pressX, pressY, x, y);
        for (Cursor2 c = getCanvas().getNodeCursor(); c.hasNext(); c.advance())
        {
            BasicNodeRealizer n = getCanvas().nodeRealizerOf(c.current());
            // Nodes that were already selected stay selected; the band never deselects anything.
            if (band.contains(n.getX(), n.getY(), n.getWidth(), n.getHeight()))
            {
                getCanvas().setSelected(c.current(), true);
            }
        }
        bands.remove(band);
        band = null;
        view.updateView();
    }

    boolean isPreviewing()
    {
        return preview != null;
    }

    void paintItem(Graphics2D g, BasicNodeRealizer item)
    {
        Color old = g.getColor();
        g.setColor(HIGHLIGHT);
        g.draw(boundsOf(item));
        g.setColor(old);
    }

    Rectangle2D boundsOf(BasicNodeRealizer item)
    {
        // Outset of three units on each side: a node at (10, 20) sized 30 by 40 gives a frame at
        // (7, 17) sized 36 by 46.
        return new Rectangle2D.Double(item.getX() - 3, item.getY() - 3, item.getWidth() + 6, item.getHeight() + 6);
    }

    public void drawPolyline(Graphics2D g, Polyline poly, EdgeStyle style)
    {
        // Works on a copy of the graphics so the color and stroke changes do not carry over to
        // later painting.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(style.getColor());
        g2.setStroke(style.getStroke());
        g2.draw(poly.getPath());
        g2.dispose();
    }

    public Rectangle boundsOf(Polyline poly, EdgeStyle style)
    {
        return style.getStroke().createStrokedShape(poly.getPath()).getBounds();
    }

    static boolean isActive(SelectionHandler h)
    {
        return h.active;
    }

    static BasicNodeRealizer getPreview(SelectionHandler h)
    {
        return h.preview;
    }

    static Node2 getSelected(SelectionHandler h)
    {
        return h.selected;
    }
}
