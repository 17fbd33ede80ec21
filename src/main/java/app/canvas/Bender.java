package app.canvas;

import app.geom.GridKey;

/**
 * Creates the rules that pin a dragged bend to fixed points.
 */
class Bender {
    Constraint pinTo(GridKey point, Measurer measurer) {
        return new FixedPointConstraint(this, point, measurer);
    }
}
