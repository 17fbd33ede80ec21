package app.canvas;

import app.geom.Point;

/**
 * Position stored as an offset (the first point's coordinates).
 */
final class OffsetPosition implements Position {
    final PositionModel model;
    final double offsetX;
    final double offsetY;

    OffsetPosition(CoordinateTransform model, Point a, Point b) {
        this.model = model;
        this.offsetX = a.x;
        this.offsetY = a.y;
    }
}
