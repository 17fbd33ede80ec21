package app.canvas;

import app.geom.GridKey;

/**
 * A segment end fixed at a node; it does not move.
 */
class NodeAnchor extends Anchor
{
    NodeAnchor(GridKey point)
    {
        super(point, (byte) 0);
    }

    GridKey current()
    {
        return point();
    }

    void moveTo(GridKey p)
    {
    }
}
