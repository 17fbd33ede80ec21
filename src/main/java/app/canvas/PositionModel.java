package app.canvas;

import app.geom.Point;

/**
 * Stores points as positions that follow a node, and turns them back into points.
 */
interface PositionModel {
    Position createPosition(Point a, Point b);

    Position createPosition(BasicNodeRealizer node, Point anchor);

    Point getLocation(PositionContext context, Position position);
}
