/*
 * Constraint that pins a point to one fixed anchor: apply always overwrites the point with the
 * anchor, and accepts only an exact match.
 */
package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;

class FixedPointConstraint extends Constraint {

    private final Bender owner;

    private final Point anchor;

    FixedPointConstraint(Bender bender, Point point, Measurer measurer) {
        // The distance passed up is fixed at 1.0, whatever the caller needs.
        super(1.0, measurer);
        this.owner = bender;
        this.anchor = point;
    }

    /**
     * Always moves to the anchor and returns SNAP_XY, ignoring the current point and snap mask.
     */
    public byte apply(Point reference, Point2D.Double p, byte snapMask) {
        p.x = this.anchor.getX();
        p.y = this.anchor.getY();
        return SNAP_XY;
    }

    public boolean accepts(Point reference, Point p, byte snapMask) {
        // Exact double equality with no tolerance, so a point 0.001 off the anchor is rejected.
        return p.x == this.anchor.getX() && p.y == this.anchor.getY();
    }

    Bender getOwner() {
        return this.owner;
    }
}
