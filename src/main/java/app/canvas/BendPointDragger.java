/*
 * Snaps a dragged bend point to a nearby point found by the editor. Both apply and accepts measure
 * how far the point has moved from initialPoint and pass that offset to bendInfo.apply, whose
 * result is the last argument of BendEditor.findPoint. They search around the given point, and the
 * radius shrinks as the view zooms in. apply writes the found point into dest, while accepts only
 * compares against it.
 */
package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;

class BendPointDragger extends Constraint {

    private final Point initialPoint;

    private final BendInfo bendInfo;

    private final BendEditor editor;

    BendPointDragger(final BendEditor bendEditor, double distance, Drawable snapLayer, Point point, BendInfo info) {
        super(distance, snapLayer);
        editor = bendEditor;
        this.initialPoint = point;
        this.bendInfo = info;
    }

    public byte apply(Point point, Point2D.Double dest, byte snapMask) {
        // Drag offset from the bend's starting position, for example dest (30,12) with
        // initialPoint (20,10) gives (10,2).
        double dx = dest.x - this.initialPoint.x;
        double dy = dest.y - this.initialPoint.y;

        // Dividing by zoom narrows the search as zoom grows: a tolerance of 10 at zoom 2 searches
        // within 5.
        Point found = BendEditor.findPoint(editor, dest.x, dest.y, BendEditor.getTolerance(editor) / editor.view.getZoom(), editor.view, this.bendInfo.apply(dx, dy));

        byte result = SNAP_NONE;
        // Reports SNAP_XY only when snapping actually changed the destination.
        if (dest.x != found.x || dest.y != found.y) {
            result = SNAP_XY;

            dest.x = found.x;
            dest.y = found.y;
        }
        return result;
    }

    /**
     * Uses the same search as apply. It is true when the point already sits where snapping would
     * put it.
     */
    public boolean accepts(Point point, Point other, byte snapMask) {
        double dx = other.x - this.initialPoint.x;
        double dy = other.y - this.initialPoint.y;

        Point found = BendEditor.findPoint(editor, other.x, other.y, BendEditor.getTolerance(editor) / editor.view.getZoom(), editor.view, this.bendInfo.apply(dx, dy));
        return found.equals(other);
    }
}
