package app.canvas;

import app.geom.GridKey;

/**
 * Stores points as positions that follow a node, and turns them back into points.
 */
interface PositionModel {
    Position createPosition(GridKey a, GridKey b);

    Position createPosition(BasicNodeRealizer edges, GridKey anchor);

    GridKey getLocation(PositionContext context, Position position);
}
