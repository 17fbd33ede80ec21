/*
 * Walks the graph's node cursor and paints each node's realizer, calling paintSloppy when sloppy
 * is set and paint otherwise.
 */
package app.canvas;

import java.awt.Graphics2D;

import app.graph.Cursor2;

/**
 * Paints the node realizers of a graph.
 */
class NodePainter {
    NodePainter() {
    }

    void paint(Graphics2D g, DefaultGraph graph, boolean sloppy) {
        for (Cursor2 c = graph.getNodeCursor(); c.hasNext(); c.advance()) {
            BasicNodeRealizer n = graph.nodeRealizerOf(c.current());
            if (sloppy) {
                n.paintSloppy(g);
            } else {
                n.paint(g);
            }
        }
    }
}
