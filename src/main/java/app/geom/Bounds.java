/*
 * Immutable rectangle value used for boxes and hulls; the fields are public and final, and the
 * getters only return them. Width and height are stored as given, with no check on sign.
 */
package app.geom;

/**
 * Immutable axis-aligned rectangle; (x, y) is the top-left corner.
 */
public class Bounds
{
    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public Bounds(double x, double y, double width, double height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getWidth()
    {
        return width;
    }

    public double getHeight()
    {
        return height;
    }

    /**
     * Top-left corner as a new Point; Bounds(2, 3, 10, 5) gives (2.0, 3.0).
     */
    public Point getLocation()
    {
        return new Point(x, y);
    }

    public String toString()
    {
        return "Bounds[" + x + ", " + y + ", " + width + ", " + height + "]";
    }
}
