/*
 * Constraint that never moves the point, passes the incoming mask through unchanged and accepts
 * nothing; it backs Constraint.NONE.
 */
package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;

class NoOpConstraint extends Constraint {
    NoOpConstraint(double distance, Drawable snapLayer) {
        super(distance, snapLayer);
    }

    public byte apply(Point reference, Point2D.Double p, byte snapMask) {
        return snapMask;
    }

    public boolean accepts(Point reference, Point p, byte snapMask) {
        return false;
    }
} // NoOpConstraint
