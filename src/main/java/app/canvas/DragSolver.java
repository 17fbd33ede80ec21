package app.canvas;

import app.geom.Point;

/**
 * Solves one drag move without the drag feedback: each dragged pair adds the offset its moving end
 * needs; all offsets on one axis must agree, else the move is invalid. The result x is
 * vertical.value(), the result y horizontal.value().
 */
class DragSolver
{
    /** Offsets in y (horizontal pairs move vertically). */
    final AxisOffset horizontal;
    /** Offsets in x (vertical pairs move sideways). */
    final AxisOffset vertical;
    private boolean rejected;

    DragSolver(Point press, double px, double py)
    {
        vertical = new AxisOffset(press.x, px);
        horizontal = new AxisOffset(press.y, py);
    }

    /** Direction 0 = horizontal pair (y offset), 1 = vertical pair (x offset). */
    void apply(double dx, double dy, byte direction)
    {
        if (direction == 0)
        {
            horizontal.add(dy);
        }
        else if (direction == 1)
        {
            vertical.add(dx);
        }
    }

    void reject()
    {
        rejected = true;
    }

    boolean isValid()
    {
        return !rejected && horizontal.valid && vertical.valid;
    }

    /** One axis: the press coordinate plus the agreed offset, or the free coordinate. */
    static final class AxisOffset
    {
        private final double origin;
        private final double free;
        private double offset;
        private boolean set;
        boolean valid = true;

        AxisOffset(double origin, double free)
        {
            this.origin = origin;
            this.free = free;
        }

        void add(double d)
        {
            if (set && Math.abs(d - offset) > 1e-6)
            {
                valid = false;
            }
            offset = d;
            set = true;
        }

        double value()
        {
            return set ? origin + offset : free;
        }
    }
}
