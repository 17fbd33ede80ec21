/*
 * Holds two endpoints as given, without copying or null checks; the length is recomputed on each
 * call through Point.distance.
 */
package app.geom;

/**
 * Immutable line segment between two points.
 */
public class Segment
{
    private final Point start;
    private final Point end;

    public Segment(Point start, Point end)
    {
        this.start = start;
        this.end = end;
    }

    public Point getStart()
    {
        return start;
    }

    public Point getEnd()
    {
        return end;
    }

    public double getLength()
    {
        // A segment from (0, 0) to (3, 4) gives 5.
        return Point.distance(start, end);
    }

    public String toString()
    {
        return "[" + start + " - " + end + "]";
    }
}
