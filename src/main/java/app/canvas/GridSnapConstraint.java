package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;

class GridSnapConstraint extends Constraint {
    GridSnapConstraint(GridSnapMode gridSnapMode, double distance) {
        super(distance);
        this.owner = gridSnapMode;
    }

    /**
     * When active, snaps both coordinates of reference and returns SNAP_X | SNAP_Y, replacing the
     * incoming bits rather than merging them. When inactive, p and the mask are left unchanged.
     */
    public byte apply(Point reference, Point2D.Double p, byte snapMask) {
        if (owner.isActive()) {
            final double x = reference.x, y = reference.y;
            final double newX =
                owner.snapX(x),
                newY =
                owner.snapY(y);
            p.x = newX;
            p.y = newY;
            return (byte)(SNAP_X | SNAP_Y);
        }
        return snapMask;
    }

    public boolean accepts(Point reference, Point p, byte snapMask) {
        return owner.isActive();
    }

    private final GridSnapMode owner;

} // GridSnapConstraint
