package app.canvas;

import app.geom.GridKey;

/**
 * A segment end at a node; as such it stays fixed (FloatingAnchor, an end that can slide along
 * its node, extends it).
 */
class NodeAnchor extends Anchor
{
    NodeAnchor(GridKey point, byte mode)
    {
        super(point, mode);
    }

    GridKey current()
    {
        return point();
    }

    void moveTo(GridKey p)
    {
    }
}
