package app.canvas;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Marks a guide's anchor with a small cross.
 */
final class GuidePainter
{
    private GuidePainter()
    {
    }

    static void drawMarker(Graphics2D g, double x, double y)
    {
        g.draw(new Line2D.Double(x - 4, y - 4, x + 4, y + 4));
        g.draw(new Line2D.Double(x - 4, y + 4, x + 4, y - 4));
    }
}
