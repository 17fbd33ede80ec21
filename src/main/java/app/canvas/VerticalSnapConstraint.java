/*
 * Snaps a point's y onto the owner's anchor y. apply records whether y was still free, and accepts
 * relies on that record, so apply must run first.
 */
package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;

class VerticalSnapConstraint extends Constraint {
    private final AxisSnapMode owner;
    boolean snapActive;

    VerticalSnapConstraint(AxisSnapMode owner, double distance, Drawable snapLayer) {
        super(distance, snapLayer);
        this.owner = owner;
    }

    public byte apply(Point reference, Point2D.Double p, byte snapMask) {
        snapActive = (snapMask & SNAP_Y) == 0;
        p.y = owner.getAnchor().y;
        return (byte) (snapMask | SNAP_Y);
    }

    public boolean accepts(Point reference, Point p, byte snapMask) {
        // Matches only points on the anchor's y but not its x.
        return snapActive && (p.x != owner.getAnchor().x) && (p.y == owner.getAnchor().y);
    }
} // VerticalSnapConstraint
