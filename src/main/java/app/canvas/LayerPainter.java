package app.canvas;

import java.awt.Graphics2D;

/**
 * Paints extra layers of the view's node and edge realizers.
 */
interface LayerPainter
{
    void drawLayer(Graphics2D g, int layer, BasicNodeRealizer node);

    void drawExtra(Graphics2D g, int layer, Polyline edge);
}
