/*
 * Snaps a point's x onto the owner's anchor x. apply records whether x was still free, and accepts
 * relies on that record, so apply must run first.
 */
package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;

class HorizontalSnapConstraint extends Constraint {
    private final AxisSnapMode owner;
    boolean snapActive;

    HorizontalSnapConstraint(AxisSnapMode owner, double distance, Drawable snapLayer) {
        super(distance, snapLayer);
        this.owner = owner;
    }

    public byte apply(Point reference, Point2D.Double p, byte snapMask) {
        snapActive = (snapMask & SNAP_X) == 0;
        p.x = owner.getAnchor().x;
        return (byte) (snapMask | SNAP_X);
    }

    public boolean accepts(Point reference, Point p, byte snapMask) {
        // Matches only points on the anchor's x but not its y, and only when x was free during the
        // last apply.
        return snapActive && (p.x == owner.getAnchor().x) && (p.y != owner.getAnchor().y);
    }
} // HorizontalSnapConstraint
