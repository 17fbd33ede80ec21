package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;

/**
 * Snaps a point onto the horizontal or vertical line through the reference point when it is
 * within distance of that line and within maxDistance (if positive) of the reference point.
 * With projectAway, points closer than distance to the reference point on both axes are left
 * alone, so a point is never pulled onto the reference point itself. A DragFeedback passes the dragged
 * point first, so a subclass it runs passes its own reference on (PressPointConstraint).
 */
public class LinearConstraint extends Constraint {
    private final boolean projectAway;
    private final double maxDistance;

    public LinearConstraint(double distance, Drawable snapLayer, boolean projectAway,
                            double maxDistance, Object userData) {
        super(distance, snapLayer, userData);
        this.projectAway = projectAway;
        this.maxDistance = maxDistance;
    }

    public byte apply(Point reference, Point2D.Double p, byte snapMask) {
        if (!inRange(reference, p.x, p.y)) {
            return snapMask;
        }
        double dx = Math.abs(p.x - reference.x);
        double dy = Math.abs(p.y - reference.y);
        byte result = snapMask;
        if ((snapMask & SNAP_X) == 0 && dx <= getDistance() && (!projectAway || dy > getDistance())) {
            p.x = reference.x;
            result |= SNAP_X;
        }
        if ((snapMask & SNAP_Y) == 0 && dy <= getDistance() && (!projectAway || dx > getDistance())) {
            p.y = reference.y;
            result |= SNAP_Y;
        }
        return result;
    }

    /** True when p lies on one of the two lines on an axis not yet snapped. */
    public boolean accepts(Point reference, Point p, byte snapMask) {
        if (!inRange(reference, p.x, p.y)) {
            return false;
        }
        return ((snapMask & SNAP_X) == 0 && p.x == reference.x)
            || ((snapMask & SNAP_Y) == 0 && p.y == reference.y);
    }

    private boolean inRange(Point reference, double x, double y) {
        return maxDistance <= 0 || Point.distance(reference.x, reference.y, x, y) <= maxDistance;
    }
}
