/*
 * Anchor on a bend handle: current reads the handle's coordinates into a new Point, and moveTo
 * repositions the handle, which invalidates its polyline.
 */
package app.canvas;

import app.geom.Point;

class HandleAnchor extends Anchor
{
    private final Handle handle;

    HandleAnchor(Handle handle, Point point, byte mode)
    {
        super(point, mode);
        this.handle = handle;
    }

    Handle getHandle()
    {
        return handle;
    }

    Point current()
    {
        return new Point(handle.getX(), handle.getY());
    }

    void moveTo(Point p)
    {
        handle.setPosition(p.x, p.y);
    }
}
