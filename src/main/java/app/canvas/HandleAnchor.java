package app.canvas;

import app.geom.GridKey;

class HandleAnchor extends Anchor
{
    private final Handle handle;

    HandleAnchor(Handle handle, GridKey point, byte mode)
    {
        super(point, mode);
        this.handle = handle;
    }

    Handle getHandle()
    {
        return handle;
    }

    GridKey current()
    {
        return new GridKey(handle.getX(), handle.getY());
    }

    void moveTo(GridKey p)
    {
        handle.setPosition(p.x, p.y);
    }
}
