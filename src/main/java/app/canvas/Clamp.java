/*
 * Keeps an axis-aligned box, and clampPoint moves a point to the nearest position inside it.
 * isAllowed tests whether a point already lies inside. Each bound starts infinite, so the box
 * allows every point until its setters narrow it.
 */
package app.canvas;

import java.awt.geom.Point2D;

/**
 * Rectangle limiting where a dragged point may go; unbounded when new.
 */
public class Clamp
{
    private double minX = Double.NEGATIVE_INFINITY;
    private double maxX = Double.POSITIVE_INFINITY;
    private double minY = Double.NEGATIVE_INFINITY;
    private double maxY = Double.POSITIVE_INFINITY;

    public double getMinX() { return minX; }
    public void setMinX(double v) { minX = v; }
    public double getMaxX() { return maxX; }
    public void setMaxX(double v) { maxX = v; }
    public double getMinY() { return minY; }
    public void setMinY(double v) { minY = v; }
    public double getMaxY() { return maxY; }
    public void setMaxY(double v) { maxY = v; }

    /** Moves p into the rectangle. */
    public void clampPoint(Point2D.Double p)
    {
        // Min comes before max, so if minX exceeds maxX the result is minX. With [0, 10], 15
        // becomes 10 and -3 becomes 0.
        p.x = Math.max(minX, Math.min(maxX, p.x));
        p.y = Math.max(minY, Math.min(maxY, p.y));
    }

    public boolean isAllowed(double x, double y)
    {
        // Points on the border are allowed, and a NaN coordinate fails every comparison.
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }
}
