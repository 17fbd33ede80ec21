package app.geom;

/**
 * Static geometry helpers.
 */
public final class GeometryUtil
{
    private GeometryUtil()
    {
    }

    /**
     * True if the closed segments a and b share a point, counting touching end points and
     * collinear overlap.
     */
    public static boolean segmentsIntersect(double ax1, double ay1, double ax2, double ay2,
        double bx1, double by1, double bx2, double by2)
    {
        int o1 = orientation(ax1, ay1, ax2, ay2, bx1, by1);
        int o2 = orientation(ax1, ay1, ax2, ay2, bx2, by2);
        int o3 = orientation(bx1, by1, bx2, by2, ax1, ay1);
        int o4 = orientation(bx1, by1, bx2, by2, ax2, ay2);
        if (o1 != o2 && o3 != o4)
        {
            if (o1 != 0 && o2 != 0 && o3 != 0 && o4 != 0)
            {
                return true;
            }
        }
        // an end point lying on the other segment
        if (o1 == 0 && onSegment(ax1, ay1, ax2, ay2, bx1, by1))
        {
            return true;
        }
        if (o2 == 0 && onSegment(ax1, ay1, ax2, ay2, bx2, by2))
        {
            return true;
        }
        if (o3 == 0 && onSegment(bx1, by1, bx2, by2, ax1, ay1))
        {
            return true;
        }
        if (o4 == 0 && onSegment(bx1, by1, bx2, by2, ax2, ay2))
        {
            return true;
        }
        return false;
    }

    /** Sign of the cross product (p2 - p1) x (q - p1): 1 left, -1 right, 0 collinear. */
    private static int orientation(double x1, double y1, double x2, double y2, double qx, double qy)
    {
        double cross = (x2 - x1) * (qy - y1) - (y2 - y1) * (qx - x1);
        if (cross > 0.0)
        {
            return 1;
        }
        if (cross < 0.0)
        {
            return -1;
        }
        return 0;
    }

    /** For a point collinear with the segment: true if it lies within the segment's box. */
    private static boolean onSegment(double x1, double y1, double x2, double y2, double qx, double qy)
    {
        return qx >= Math.min(x1, x2) && qx <= Math.max(x1, x2)
            && qy >= Math.min(y1, y2) && qy <= Math.max(y1, y2);
    }
}
