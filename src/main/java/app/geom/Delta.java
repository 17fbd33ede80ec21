/*
 * Stores the componentwise difference once, at construction; length is its Euclidean norm, so a =
 * (4, 6) and b = (1, 2) give (3, 4) and length 5.
 */
package app.geom;

/**
 * Difference vector a - b of two points.
 */
public final class Delta
{
    private final double dx;
    private final double dy;

    public Delta(Point a, Point b)
    {
        this.dx = a.x - b.x;
        this.dy = a.y - b.y;
    }

    public double dx()
    {
        return dx;
    }

    public double dy()
    {
        return dy;
    }

    public double length()
    {
        return Math.sqrt(dx * dx + dy * dy);
    }
}
