package app.canvas;

/**
 * Snap lines spanned between two grid snappers.
 */
class SnapLineMode {
    private final ViewportSnapMode first;
    private final ViewportSnapMode second;

    SnapLineMode(ViewportSnapMode first, ViewportSnapMode second) {
        this.first = first;
        this.second = second;
    }

    static ViewportSnapMode getFirstSnapper(SnapLineMode m) {
        return m.first;
    }

    static ViewportSnapMode getSecondSnapper(SnapLineMode m) {
        return m.second;
    }

    Constraint createConstraint(double distance, Drawable layer, double maxDistance, BoundedSnapLine line) {
        return new SnapLineConstraint(this, distance, layer, false, maxDistance, null, line);
    }
}
