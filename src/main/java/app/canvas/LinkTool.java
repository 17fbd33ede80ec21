/*
 * Lets the user draw a new edge from one node to another. A left press over a node records that
 * node's realizer and the press offset from its centre, adds a LinkPainter drawable and enters
 * editing. A press elsewhere hands control straight back to the parent mode. Drags update the
 * vector from the press point and its unit direction, which the static accessors expose. Release
 * removes the painter and, if over a node, creates the edge with its source port at the press
 * offset before leaving editing.
 */
package app.canvas;

import app.graph.Edge;
import app.graph.Node2;

/**
 * Edit mode that draws a new edge: press on a node, drag a rubber band (LinkPainter), release on
 * another node. The edge starts where the source was pressed.
 */
public class LinkTool extends AbstractEditor
{
    private Node2 sourceNode;
    private BasicNodeRealizer source;
    private double offsetX;
    private double offsetY;
    private double deltaX;
    private double deltaY;
    private double dirX = 1;
    private double dirY;
    private LinkPainter painter;

    public void mousePressedLeft(double x, double y)
    {
        sourceNode = getCanvas().findNodeAt(x, y);
        if (sourceNode == null)
        {
            reactivateParent();
            return;
        }
        source = getCanvas().nodeRealizerOf(sourceNode);
        offsetX = x - source.getCenterX();
        offsetY = y - source.getCenterY();
        deltaX = 0;
        deltaY = 0;
        painter = new LinkPainter(this);
        view.addDrawable(painter);
        setEditing(true);
    }

    public void mouseDraggedLeft(double x, double y)
    {
        if (!isEditing())
        {
            return;
        }
        // The press offset is subtracted, so the delta is measured from the press point. Example:
        // centre (100,50) and a press at (110,55) give an offset of (10,5); dragging to (140,95)
        // gives a delta of (30,40), a length of 50 and a direction of (0.6,0.8).
        deltaX = x - source.getCenterX() - offsetX;
        deltaY = y - source.getCenterY() - offsetY;
        double len = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        // A zero-length drag keeps the previous direction, which avoids dividing by zero. Before
        // any drag the direction is (1,0).
        if (len > 0)
        {
            dirX = deltaX / len;
            dirY = deltaY / len;
        }
        view.updateView();
    }

    /** Creates the edge when released over a node; returns to the parent mode. */
    public void mouseReleasedLeft(double x, double y)
    {
        super.mouseReleasedLeft(x, y);
        if (!isEditing())
        {
            return;
        }
        view.removeDrawable(painter);
        Node2 target = getCanvas().findNodeAt(x, y);
        if (target != null)
        {
            Edge e = getCanvas().createEdge(sourceNode, target);
            getCanvas().polylineOf(e).sourcePort().setOffset(offsetX, offsetY);
            getCanvas().refresh();
        }
        setEditing(false);
        reactivateParent();
    }

    static BasicNodeRealizer getSource(LinkTool t) { return t.source; }
    static double getOffsetX(LinkTool t) { return t.offsetX; }
    static double getOffsetY(LinkTool t) { return t.offsetY; }
    static double getDeltaX(LinkTool t) { return t.deltaX; }
    static double getDeltaY(LinkTool t) { return t.deltaY; }
    static double getDirectionX(LinkTool t) { return t.dirX; }
    static double getDirectionY(LinkTool t) { return t.dirY; }
}
