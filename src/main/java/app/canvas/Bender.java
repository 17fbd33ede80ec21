package app.canvas;

import app.geom.Point;

/**
 * Creates the rules that pin a dragged bend to fixed points.
 */
class Bender {
    Constraint pinTo(Point point, Measurer measurer) {
        return new FixedPointConstraint(this, point, measurer);
    }
}
