package app.canvas;

import app.geom.Point;

/**
 * An edge end on its node: moving it moves the port. Not movable when the end has no node.
 */
class FloatingAnchor extends NodeAnchor
{
    private final BasicNodeRealizer node;
    private final EdgePort port;

    FloatingAnchor(Object end, EdgePort port, Point point, byte mode)
    {
        super(point, mode);
        this.node = (BasicNodeRealizer) end;
        this.port = port;
    }

    boolean isMovable()
    {
        return node != null && port != null;
    }

    BasicNodeRealizer node()
    {
        return node;
    }

    Point current()
    {
        return isMovable() ? new Point(port.absoluteX(node), port.absoluteY(node)) : super.current();
    }

    void moveTo(Point p)
    {
        if (isMovable())
        {
            port.setOffset(p.x - node.getCenterX(), p.y - node.getCenterY());
        }
    }
}
