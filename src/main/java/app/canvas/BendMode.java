package app.canvas;

/**
 * Bend editor for a view shown next to a second (target) view, e.g. an overview. The drag snaps
 * to straight moves from the press point, and a dashed line links where the drag offset lies in
 * the two views.
 */
public class BendMode extends BendEditor
{
    private final CanvasView target;

    public BendMode(CanvasView target)
    {
        this.target = target;
    }

    public void mousePressedLeft(double x, double y)
    {
        super.mousePressedLeft(x, y);
        if (isEditing() && getHandlesEnabled() && getFeedback() != null)
        {
            getFeedback().addConstraint(new PressPointConstraint(this, getTolerance(this) / view.getZoom(), null, true, 0, null));
        }
    }

    static CanvasView getSource(BendMode m)
    {
        return m.view;
    }

    static CanvasView getTarget(BendMode m)
    {
        return m.target;
    }
}
