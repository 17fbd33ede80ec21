package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;

/**
 * Snaps a dragged edge end onto its node's center line: when the end comes within the editor's
 * tolerance of the center on the axis it moves along, the drag point is shifted to put it there.
 */
class SegmentMoveConstraint extends Constraint
{
    private final BendEditor editor;
    private final FloatingAnchor end;
    private final byte direction;

    SegmentMoveConstraint(BendEditor editor, double distance, FloatingAnchor end, byte direction)
    {
        super(distance);
        this.editor = editor;
        this.end = end;
        this.direction = direction;
    }

    /** Offset from the end's shifted position to the center on its moving axis, or NaN. */
    private double gap(double px, double py)
    {
        Point press = BendEditor.getPressPointOf(editor);
        Point q = end.shiftedBy(px - press.x, py - press.y);
        double tol = BendEditor.getTolerance(editor) / editor.view.getZoom();
        double d = direction == 0 ? end.node().getCenterY() - q.y : direction == 1 ? end.node().getCenterX() - q.x : Double.NaN;
        return Math.abs(d) <= tol ? d : Double.NaN;
    }

    public byte apply(Point reference, Point2D.Double p, byte snapMask)
    {
        byte axis = direction == 0 ? SNAP_Y : SNAP_X;
        if ((snapMask & axis) != 0)
        {
            return snapMask;
        }
        double d = gap(p.x, p.y);
        if (Double.isNaN(d))
        {
            return snapMask;
        }
        if (direction == 0)
        {
            p.y += d;
        }
        else
        {
            p.x += d;
        }
        return (byte) (snapMask | axis);
    }

    public boolean accepts(Point reference, Point p, byte snapMask)
    {
        return gap(p.x, p.y) == 0.0;
    }
}
