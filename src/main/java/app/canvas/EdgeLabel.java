/*
 * Positions an edge label centered on the midpoint of its polyline's first segment, or uses the
 * label's own frame when no polyline is set.
 */
package app.canvas;

import app.geom.Point;
import app.geom.OrientedFrame;

/**
 * Label of an edge, centered on the middle of the edge's first segment.
 */
public class EdgeLabel extends BaseLabel {
    Polyline edge;

    public EdgeLabel() {
    }

    public EdgeLabel(String text) {
        setContent(text);
    }

    public Polyline getEdge() {
        return edge;
    }

    public OrientedFrame getFrame() {
        if (isDirty()) {
            refresh();
        }
        if (edge == null) {
            return getLocalFrame();
        }
        Point[] pts = edge.points();
        // Needs at least two points; e.g. (0,0) and (10,4) give midpoint (5,2).
        double mx = (pts[0].x + pts[1].x) * 0.5;
        double my = (pts[0].y + pts[1].y) * 0.5;
        return new OrientedFrame(mx - width * 0.5, my + height * 0.5, width, height, 0, -1);
    }
}
