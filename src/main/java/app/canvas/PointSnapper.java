package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;

/**
 * Constraint that snaps to a point the BendEditor finds near the first point, within the editor's
 * tolerance.
 */
class PointSnapper extends Constraint {

    private final BendEditor editor;

    PointSnapper(final BendEditor bendEditor, double radius) {
        super(radius);
        editor = bendEditor;
    }

    public boolean accepts(Point a, Point b, byte flags) {
        Point found = BendEditor.findPoint(editor, a.x, a.y, BendEditor.getTolerance(editor));
        return found != null && found.equals(b);
    }

    public byte apply(Point a, Point2D.Double b, byte flags) {
        Point found = BendEditor.findPoint(editor, a.x, a.y, BendEditor.getTolerance(editor));
        if (found != null) {
            b.x = found.x;
            b.y = found.y;
            // Returns 3 when the target was moved. Otherwise the incoming flags come back
            // unchanged.
            flags = 3;
        }
        return flags;
    }
}
