package app.canvas;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Builds the drawn path of an edge (service slot q.v.SY of a Profile).
 */
public interface PathCalculator extends q.v.SY {
    /** Fills pathOut and the two end points; returns 0 on success. */
    byte calculate(Polyline line, PathContext context, GeneralPath pathOut, Point2D sourceOut, Point2D targetOut);

    default double distance(double x1, double y1, double x2, double y2) {
        return Point2D.distance(x1, y1, x2, y2);
    }
}
