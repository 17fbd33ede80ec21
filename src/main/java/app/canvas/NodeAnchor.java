package app.canvas;

import app.geom.Point;

/**
 * A segment end at a node; as such it stays fixed (FloatingAnchor, an end that can slide along
 * its node, extends it).
 */
class NodeAnchor extends Anchor
{
    NodeAnchor(Point point, byte mode)
    {
        super(point, mode);
    }

    Point current()
    {
        return point();
    }

    void moveTo(Point p)
    {
    }
}
