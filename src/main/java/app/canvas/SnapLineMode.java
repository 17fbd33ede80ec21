/*
 * Holds two grid snappers, reachable through the static getters, and builds snap-line constraints
 * for this mode.
 */
package app.canvas;

/**
 * Snap lines spanned between two grid snappers.
 */
class SnapLineMode {
    private final GridSnapMode first;
    private final GridSnapMode second;

    SnapLineMode(GridSnapMode first, GridSnapMode second) {
        this.first = first;
        this.second = second;
    }

    static GridSnapMode getFirstSnapper(SnapLineMode m) {
        return m.first;
    }

    static GridSnapMode getSecondSnapper(SnapLineMode m) {
        return m.second;
    }

    Constraint createConstraint(double distance, Drawable layer, double maxDistance, BoundedSnapLine line) {
        // The constraint gets this mode, the distances, the layer and the line, with false and
        // null as its other two arguments.
        return new SnapLineConstraint(this, distance, layer, false, maxDistance, null, line);
    }
}
