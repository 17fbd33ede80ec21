package app.canvas;

import app.geom.GridKey;

/**
 * An edge end on its node: moving it moves the port. Not movable when the end has no node.
 */
class FloatingAnchor extends NodeAnchor
{
    private final EdgeCollection node;
    private final Projection port;

    FloatingAnchor(Object end, Projection port, GridKey point, byte mode)
    {
        super(point, mode);
        this.node = (EdgeCollection) end;
        this.port = port;
    }

    boolean isMovable()
    {
        return node != null && port != null;
    }

    EdgeCollection node()
    {
        return node;
    }

    GridKey current()
    {
        return isMovable() ? new GridKey(port.xOffset(node), port.yOffset(node)) : super.current();
    }

    void moveTo(GridKey p)
    {
        if (isMovable())
        {
            port.setOffset(p.x - node.getCenterX(), p.y - node.getCenterY());
        }
    }
}
