/*
 * Static, stateless helper that rewrites a straight-line GeneralPath in place as a shorter list of
 * points.
 */
package app.canvas;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Path tidying for path calculators.
 */
final class PathUtils {
    private PathUtils() {
    }

    /**
     * Rebuilds a polyline path without repeated points and without middle points that lie on the
     * straight line between their neighbours. Paths with curves are left unchanged.
     */
    static void clean(Polyline line, GeneralPath path) {
        List pts = new ArrayList();
        double[] c = new double[6];
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            // Any curve or close segment returns before the path is touched, as does a second
            // moveTo below. Rebuilding as one polyline would lose them.
            if (type != PathIterator.SEG_MOVETO && type != PathIterator.SEG_LINETO) {
                return;
            }
            if (type == PathIterator.SEG_MOVETO && !pts.isEmpty()) {
                return;
            }
            double[] last = pts.isEmpty() ? null : (double[]) pts.get(pts.size() - 1);
            if (last != null && last[0] == c[0] && last[1] == c[1]) {
                continue;
            }
            if (pts.size() >= 2) {
                double[] prev = (double[]) pts.get(pts.size() - 2);
                // cross is zero when prev, last and the new point are collinear, and dot > 0 means
                // the path keeps going forward. Example: (0,0),(1,0),(3,0) drops (1,0), but
                // (0,0),(2,0),(1,0) keeps (2,0) because dot is -2.
                double cross = (last[0] - prev[0]) * (c[1] - prev[1]) - (last[1] - prev[1]) * (c[0] - prev[0]);
                double dot = (last[0] - prev[0]) * (c[0] - last[0]) + (last[1] - prev[1]) * (c[1] - last[1]);
                if (cross == 0 && dot > 0) {
                    pts.remove(pts.size() - 1);
                }
            }
            pts.add(new double[] {c[0], c[1]});
        }
        // A path with no segments is left as it was.
        if (pts.isEmpty()) {
            return;
        }
        path.reset();
        double[] p0 = (double[]) pts.get(0);
        path.moveTo(p0[0], p0[1]);
        for (int i = 1; i < pts.size(); i++) {
            double[] p = (double[]) pts.get(i);
            path.lineTo(p[0], p[1]);
        }
    }
}
