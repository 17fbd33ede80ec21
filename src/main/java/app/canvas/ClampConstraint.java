package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;

class ClampConstraint extends Constraint {
    ClampConstraint(BendEditor editor, double distance) {
        super(distance);

        this.owner = editor;
    }

    /**
     * Lets the owner's clamp move p, then adds SNAP_X or SNAP_Y only for axes whose
     * coordinate actually changed. Incoming bits are kept.
     */
    public byte apply(Point reference, Point2D.Double p, byte snapMask) {
        final double oldX = p.x, oldY = p.y;
        final double newX, newY;

        BendEditor.getClamp(owner).clampPoint(p);
        newX = p.x;
        newY = p.y;

        return (byte)
            (((oldX != newX) ? SNAP_X : SNAP_NONE) |
             ((oldY != newY) ? SNAP_Y : SNAP_NONE) |
             snapMask);
    }

    /**
     * Never matches candidates; this constraint only adjusts points in apply.
     */
    public boolean accepts(Point reference, Point p,
                           byte snapMask) {
        return false;
    }

    private final BendEditor owner;
} // ClampConstraint
