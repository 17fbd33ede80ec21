/*
 * Paints each edge's polyline of a graph, full or sloppy.
 */
package app.canvas;

import java.awt.Graphics2D;

import app.graph.EdgeIterator;

/**
 * Paints the edge realizers of a graph.
 */
class EdgePainter {
    EdgePainter() {
    }

    void paint(Graphics2D g, DefaultGraph graph, boolean sloppy) {
        for (EdgeIterator it = graph.edgeIterator(); it.hasNext(); it.advance()) {
            Polyline p = graph.polylineOf(it.current());
            // Only LayoutEdge edges have a polyline; other edges are skipped.
            if (p == null) {
                continue;
            }
            if (sloppy) {
                p.paintSloppy(g);
            } else {
                p.paint(g);
            }
        }
    }
}
