package app.canvas;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Draws lines in one colour and stroke (PreviewPainter draws a unit line with it).
 */
class LinePainter
{
    private final Color color;
    private final java.awt.Stroke stroke;

    LinePainter(Color color, java.awt.Stroke stroke)
    {
        this.color = color;
        this.stroke = stroke;
    }

    void drawLine(Graphics2D g, double x1, double y1, double x2, double y2)
    {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(color);
        g2.setStroke(stroke);
        g2.draw(new java.awt.geom.Line2D.Double(x1, y1, x2, y2));
        g2.dispose();
    }
}
