package app.geom;

/**
 * Rotated rectangle: an anchor corner, a width, a height and a unit "up" vector.
 * The height runs from the anchor along up, the width along right = (-upY, upX).
 * With up (0, -1) the anchor is the bottom-left corner.
 */
public class OrientedFrame
{
    private double anchorX;
    private double anchorY;
    private final double width;
    private final double height;
    private final double upX;
    private final double upY;

    public OrientedFrame(double anchorX, double anchorY, double width, double height, double upX, double upY)
    {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.width = width;
        this.height = height;
        this.upX = upX;
        this.upY = upY;
    }

    public double getAnchorX()
    {
        return anchorX;
    }

    public double getAnchorY()
    {
        return anchorY;
    }

    public double getWidth()
    {
        return width;
    }

    public double getHeight()
    {
        return height;
    }

    public double getUpX()
    {
        return upX;
    }

    public double getUpY()
    {
        return upY;
    }

    /** Moves this frame in place. */
    public void translate(double dx, double dy)
    {
        anchorX += dx;
        anchorY += dy;
    }

    /** Returns a moved copy. */
    public OrientedFrame translated(double dx, double dy)
    {
        return new OrientedFrame(anchorX + dx, anchorY + dy, width, height, upX, upY);
    }

    /** The four corners: anchor, anchor + width along right, then the far corners along up. */
    public Point[] getCorners()
    {
        double rx = -upY * width;
        double ry = upX * width;
        double hx = upX * height;
        double hy = upY * height;
        return new Point[] {
            new Point(anchorX, anchorY),
            new Point(anchorX + rx, anchorY + ry),
            new Point(anchorX + rx + hx, anchorY + ry + hy),
            new Point(anchorX + hx, anchorY + hy)
        };
    }

    /** Axis-aligned hull of the four corners. */
    public Bounds getBounds()
    {
        return new PolygonShape(getCorners()).getBounds();
    }

    /**
     * Separating-axis test of the frame against the box. They overlap unless their projections on
     * one of the four edge normals lie more than eps apart.
     */
    public static boolean intersects(OrientedFrame f, Bounds r, double eps)
    {
        Point[] fc = f.getCorners();
        Point[] rc = new Point[] {
            new Point(r.x, r.y),
            new Point(r.x + r.width, r.y),
            new Point(r.x + r.width, r.y + r.height),
            new Point(r.x, r.y + r.height)
        };
        double[][] axes = new double[][] {
            { 1.0, 0.0 },
            { 0.0, 1.0 },
            { f.upX, f.upY },
            { -f.upY, f.upX }
        };
        for (int i = 0; i < axes.length; i++)
        {
            double ax = axes[i][0];
            double ay = axes[i][1];
            double fMin = Double.POSITIVE_INFINITY;
            double fMax = Double.NEGATIVE_INFINITY;
            double rMin = Double.POSITIVE_INFINITY;
            double rMax = Double.NEGATIVE_INFINITY;
            for (int j = 0; j < 4; j++)
            {
                double pf = fc[j].x * ax + fc[j].y * ay;
                fMin = Math.min(fMin, pf);
                fMax = Math.max(fMax, pf);
                double pr = rc[j].x * ax + rc[j].y * ay;
                rMin = Math.min(rMin, pr);
                rMax = Math.max(rMax, pr);
            }
            if (fMax < rMin - eps || rMax < fMin - eps)
            {
                return false;
            }
        }
        return true;
    }

    public String toString()
    {
        return "OrientedFrame[anchor=(" + anchorX + ", " + anchorY + "), " + width + "x" + height
            + ", up=(" + upX + ", " + upY + ")]";
    }
}
