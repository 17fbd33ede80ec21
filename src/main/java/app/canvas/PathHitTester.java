/*
 * Hit-tests the point (x, y) against an edge's path, given its handles: contains answers whether
 * it hits, and indexOf returns an index for the hit.
 */
package app.canvas;

import java.awt.geom.GeneralPath;

public interface PathHitTester {
    boolean contains(Polyline            edge,
                     HandleList          handles,
                     GeneralPath         source, double x, double y);
    int indexOf(Polyline                 edge,
                    HandleList handles,
                    GeneralPath                 source, double x, double y);
}
