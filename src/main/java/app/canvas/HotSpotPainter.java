package app.canvas;

import java.awt.Graphics2D;

/**
 * Paints the hot spots of the given node realizer.
 */
public interface HotSpotPainter {
    void paintHotSpots(BasicNodeRealizer             node,
                       Graphics2D          g2);
}
