package app.canvas;

import app.geom.Point;
import app.graph.Node2;

/**
 * Edit mode that aligns a node under another: press on a node, drag (a vertical guide follows),
 * release on a second node, which is moved so that its center lies on the guide.
 */
public class GuideTool extends AbstractEditor
{
    private Point start;
    private Node2 first;
    private VerticalGuide guide;

    Point getStartPoint()
    {
        return start;
    }

    public void mousePressedLeft(double x, double y)
    {
        first = getCanvas().findNodeAt(x, y);
        if (first == null)
        {
            reactivateParent();
            return;
        }
        BasicNodeRealizer n = getCanvas().nodeRealizerOf(first);
        start = new Point(n.getCenterX(), n.getCenterY());
        setEditing(true);
    }

    public void mouseDraggedLeft(double x, double y)
    {
        if (!isEditing())
        {
            return;
        }
        if (guide != null)
        {
            view.removeDrawable(guide);
        }
        guide = new VerticalGuide(this, new Point(x, y));
        view.addDrawable(guide);
    }

    public void mouseReleasedLeft(double x, double y)
    {
        super.mouseReleasedLeft(x, y);
        if (!isEditing())
        {
            return;
        }
        if (guide != null)
        {
            view.removeDrawable(guide);
            guide = null;
        }
        Node2 second = getCanvas().findNodeAt(x, y);
        if (second != null && second != first)
        {
            BasicNodeRealizer n = getCanvas().nodeRealizerOf(second);
            n.setCenter(start.x, n.getCenterY());
            getCanvas().refresh();
        }
        setEditing(false);
        reactivateParent();
    }
}
