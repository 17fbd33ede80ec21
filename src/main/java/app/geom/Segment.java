package app.geom;

/**
 * Immutable line segment between two points.
 */
public class Segment
{
    private final GridKey start;
    private final GridKey end;

    public Segment(GridKey start, GridKey end)
    {
        this.start = start;
        this.end = end;
    }

    public GridKey getStart()
    {
        return start;
    }

    public GridKey getEnd()
    {
        return end;
    }

    public double getLength()
    {
        return GridKey.distance(start, end);
    }

    public String toString()
    {
        return "[" + start + " - " + end + "]";
    }
}
