package app.canvas;

import app.geom.GridKey;

/**
 * Snaps to the row and column of an anchor point.
 */
class AxisSnapMode {
    private final GridKey anchor;

    AxisSnapMode(GridKey anchor) {
        this.anchor = anchor;
    }

    GridKey getAnchor() {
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
