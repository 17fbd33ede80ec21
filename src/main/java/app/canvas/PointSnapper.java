/*
 * Constraint that snaps to the point BendEditor.findPoint locates near the reference point within
 * the editor's tolerance. The search is around the reference point, not around p.
 */
package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;

class PointSnapper extends Constraint {

    private final BendEditor editor;

    PointSnapper(final BendEditor bendEditor, double radius) {
        super(radius);
        editor = bendEditor;
    }

    public boolean accepts(Point reference, Point p, byte snapMask) {
        Point found = BendEditor.findPoint(editor, reference.x, reference.y, BendEditor.getTolerance(editor));
        return found != null && found.equals(p);
    }

    public byte apply(Point reference, Point2D.Double p, byte snapMask) {
        Point found = BendEditor.findPoint(editor, reference.x, reference.y, BendEditor.getTolerance(editor));
        if (found != null) {
            p.x = found.x;
            p.y = found.y;
            // When nothing is found, the incoming snapMask is returned unchanged and p is left as
            // it was.
            snapMask = SNAP_XY;
        }
        return snapMask;
    }
}
