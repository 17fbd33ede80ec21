package app.canvas;

/**
 * A horizontal or vertical line points can snap to.
 */
class SnapLine {
    final boolean horizontal;
    final double coordinate;

    SnapLine(boolean horizontal, double coordinate) {
        this.horizontal = horizontal;
        this.coordinate = coordinate;
    }
}
