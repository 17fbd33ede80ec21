package app.canvas;

/**
 * Snaps coordinates to a regular grid while active.
 */
class GridSnapMode {
    private final double spacing;
    private boolean active = true;

    GridSnapMode(double spacing) {
        this.spacing = spacing;
    }

    boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    /** Nearest multiple of the spacing, halves going up. */
    double snapX(double x) {
        return spacing * Math.floor(x / spacing + 0.5);
    }

    double snapY(double y) {
        return spacing * Math.floor(y / spacing + 0.5);
    }

    Constraint createConstraint(double distance) {
        return new GridSnapConstraint(this, distance);
    }
}
