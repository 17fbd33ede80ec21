package app.canvas;

import app.geom.Point;

/**
 * Snaps to the row and column of an anchor point.
 */
class AxisSnapMode {
    private final Point anchor;

    AxisSnapMode(Point anchor) {
        this.anchor = anchor;
    }

    Point getAnchor() {
        return anchor;
    }

    /** Column constraint first, then row constraint. */
    Constraint[] createConstraints(double distance, Drawable layer) {
        return new Constraint[] {
            new HorizontalSnapConstraint(this, distance, layer),
            new VerticalSnapConstraint(this, distance, layer)
        };
    }
}
