package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;

/**
 * Snaps a point onto the horizontal or vertical line through a reference point (seg) when it is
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

    public byte apply(Point seg, Point2D.Double p, byte snapMask) {
        if (!inRange(seg, p.x, p.y)) {
            return snapMask;
        }
        double dx = Math.abs(p.x - seg.x);
        double dy = Math.abs(p.y - seg.y);
        byte result = snapMask;
        if ((snapMask & SNAP_X) == 0 && dx <= getDistance() && (!projectAway || dy > getDistance())) {
            p.x = seg.x;
            result |= SNAP_X;
        }
        if ((snapMask & SNAP_Y) == 0 && dy <= getDistance() && (!projectAway || dx > getDistance())) {
            p.y = seg.y;
            result |= SNAP_Y;
        }
        return result;
    }

    /** True when p lies on one of the two lines on an axis not yet snapped. */
    public boolean accepts(Point seg, Point p, byte snapMask) {
        if (!inRange(seg, p.x, p.y)) {
            return false;
        }
        return ((snapMask & SNAP_X) == 0 && p.x == seg.x)
            || ((snapMask & SNAP_Y) == 0 && p.y == seg.y);
    }

    private boolean inRange(Point seg, double x, double y) {
        return maxDistance <= 0 || Point.distance(seg.x, seg.y, x, y) <= maxDistance;
    }
}
