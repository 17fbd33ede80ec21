/*
 * Wraps a swappable PathCalculator: calculate delegates to it, cleans the path it built with
 * PathUtils.clean, and returns the inner result code unchanged.
 */
package app.canvas;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class ChainedPathCalculator implements PathCalculator {

    private PathCalculator inner;

    public ChainedPathCalculator(PathCalculator inner) {
        this.inner = inner;
    }

    public PathCalculator getInner() {
        return this.inner;
    }

    public void setInner(PathCalculator inner) {
        this.inner = inner;
    }

    public byte calculate(Polyline polyline, PathContext context, GeneralPath path, Point2D point, Point2D reference) {
        if (this.inner != null) {
            byte result = this.inner.calculate(polyline, context, path, point, reference);
            // Cleaning runs on the same path object the inner calculator filled, after it returns.
            PathUtils.clean(polyline, path);

            return result;
        }
        // The constructor and setInner both accept null, so a missing inner only fails here, when
        // calculate is called.
        throw new IllegalStateException("Inner PathCalculator is null.");
    }
}
