/*
 * Value point with public final coordinates and static distance helpers. Equality and hashing work
 * on the exact bit patterns of the coordinates, so points can serve as hash keys.
 */
package app.geom;

/**
 * Immutable 2D point with double coordinates; equal coordinates make equal points.
 */
public final class Point
{
    /** Shared stand-in for an unusable (NaN) point. */
    public static final Point INVALID = new Point(0.0, 0.0);

    public final double x;
    public final double y;

    public Point(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public static double distance(Point a, Point b)
    {
        return distance(a.x, a.y, b.x, b.y);
    }

    public static double distance(double x1, double y1, double x2, double y2)
    {
        double dx = x2 - x1;
        double dy = y2 - y1;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof Point))
        {
            return false;
        }
        Point p = (Point) o;
        // Double.compare makes NaN equal to NaN and keeps 0.0 and -0.0 apart, so (0.0, 0.0) and
        // (-0.0, 0.0) are not equal.
        return Double.compare(x, p.x) == 0 && Double.compare(y, p.y) == 0;
    }

    public int hashCode()
    {
        // Hashes the same bits that equals compares, folding each 64-bit pattern to 32 bits, so
        // equal points always hash equally.
        long bx = Double.doubleToLongBits(x);
        long by = Double.doubleToLongBits(y);
        int h = (int) (bx ^ (bx >>> 32));
        return 31 * h + (int) (by ^ (by >>> 32));
    }

    public String toString()
    {
        return "(" + x + ", " + y + ")";
    }
}
