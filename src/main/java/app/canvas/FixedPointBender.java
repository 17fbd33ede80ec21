package app.canvas;

import java.awt.geom.Point2D;

import app.geom.GridKey;

class FixedPointBender extends Constraint {

    private final Bender owner;

    private final GridKey anchor;

    FixedPointBender(Bender bender, GridKey point, Measurer measurer) {
        super(1.0, measurer);
        this.owner = bender;
        this.anchor = point;
    }

    /**
     * Always moves to the anchor and returns 3, ignoring the current point and side.
     */
    public byte apply(GridKey curr, Point2D.Double anchorContainer, byte side) {
        anchorContainer.x = this.anchor.getX();
        anchorContainer.y = this.anchor.getY();
        return 3;
    }

    /**
     * Uses exact equality, so being near the anchor is not enough.
     */
    public boolean accepts(GridKey initial, GridKey end, byte side) {
        return end.x == this.anchor.getX() && end.y == this.anchor.getY();
    }

    Bender getOwner() {
        return this.owner;
    }
}
