package app.canvas;

import java.awt.Graphics2D;

/**
 * Paints the hot spots of the given edge collection.
 */
public interface HotSpotPainter {
    void paintHotSpots(EdgeCollection             edges,
                       Graphics2D          g2);
}
