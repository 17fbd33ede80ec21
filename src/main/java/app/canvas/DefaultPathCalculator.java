/*
 * Turns a polyline's points into a drawn path of straight segments in point order, and reports the
 * first and last points as its source and target ends.
 */
package app.canvas;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import app.geom.Point;

/**
 * Straight segments from the source port through the bends to the target port.
 */
public class DefaultPathCalculator implements PathCalculator {
    public DefaultPathCalculator() {
    }

    public byte calculate(Polyline line, PathContext context, GeneralPath path, Point2D source, Point2D target) {
        Point[] pts = line.points();
        path.reset();
        // Expects points() to hold at least one point, since pts[0] starts the path.
        path.moveTo((float) pts[0].x, (float) pts[0].y);
        for (int i = 1; i < pts.length; i++) {
            path.lineTo((float) pts[i].x, (float) pts[i].y);
        }
        source.setLocation(pts[0].x, pts[0].y);
        target.setLocation(pts[pts.length - 1].x, pts[pts.length - 1].y);
        return 0;
    }
}
