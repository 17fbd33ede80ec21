/*
 * Linear constraint whose lines run through the owner's press point instead of the point it is
 * given. getSnapLayer builds a ConnectorLine from the point's offset to the state's reference
 * point.
 */
package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;

class PressPointConstraint extends LinearConstraint {

    private final BendMode owner;

    PressPointConstraint(BendMode host, double distance, Drawable snapLayer, boolean projectAway, double maxDistance, Object userData) {
        super(distance, snapLayer, projectAway, maxDistance, userData);
        this.owner = host;
    }

    public Drawable getSnapLayer(SnapContext state, Point point) {
        // For example, point (15,10) with reference (5,10) gives the offset (10,0).
        double dx = point.x - state.getReferencePoint().x;
        double dy = point.y - state.getReferencePoint().y;
        return new ConnectorLine(this, dx, dy);
    }

    /** The lines run through the owner's press point; the first argument is the dragged point. */
    public byte apply(Point point, Point2D.Double p, byte snapMask) {
        return super.apply(BendEditor.getPressPointOf(owner), p, snapMask);
    }

    public boolean accepts(Point point, Point p, byte snapMask) {
        return super.accepts(BendEditor.getPressPointOf(owner), p, snapMask);
    }

    /**
     * Static accessor for the owner field.
     */
    static BendMode getOwner(PressPointConstraint constraint) {
        return constraint.owner;
    }
}
