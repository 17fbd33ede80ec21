package app.canvas;

import app.geom.GridKey;

/**
 * An edge end on its node: moving it moves the port. Not movable when the end has no node.
 */
class FloatingAnchor extends NodeAnchor
{
    private final BasicNodeRealizer node;
    private final EdgePort port;

    FloatingAnchor(Object end, EdgePort port, GridKey point, byte mode)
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

    GridKey current()
    {
        return isMovable() ? new GridKey(port.absoluteX(node), port.absoluteY(node)) : super.current();
    }

    void moveTo(GridKey p)
    {
        if (isMovable())
        {
            port.setOffset(p.x - node.getCenterX(), p.y - node.getCenterY());
        }
    }
}
