package app.canvas;

import app.geom.Point;

/**
 * One end of a dragged segment. Mode 1 follows the drag in x only, 2 in y only, 3 in both.
 */
abstract class Anchor
{
    private final Point point;
    private final byte mode;

    Anchor(Point point, byte mode)
    {
        this.point = point;
        this.mode = mode;
    }

    /** Position when the drag started. */
    Point point()
    {
        return point;
    }

    /** 2 if it follows the drag in y. */
    byte yFollowBit()
    {
        return (byte) (mode & 2);
    }

    /** 1 if it follows the drag in x. */
    byte xFollowBit()
    {
        return (byte) (mode & 1);
    }

    /** The start point moved by the part of (dx, dy) that this anchor follows. */
    Point shiftedBy(double dx, double dy)
    {
        return new Point(point.x + ((mode & 1) != 0 ? dx : 0), point.y + ((mode & 2) != 0 ? dy : 0));
    }

    /** Where the anchored thing is now. */
    abstract Point current();

    /** Puts the anchored thing at the shifted point. */
    abstract void moveTo(Point p);
}
