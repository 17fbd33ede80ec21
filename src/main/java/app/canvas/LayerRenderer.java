package app.canvas;

import java.awt.Graphics2D;

/**
 * Draws one painting layer of a node or an edge realizer. Layer 0 lies below the realizers,
 * layer 1 above them.
 */
public interface LayerRenderer
{
    void paint(Graphics2D g, int layer, BasicNodeRealizer node);

    void paint(Graphics2D g, int layer, Polyline edge);
}
