package app.canvas;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Snap line that is highlighted only over a given extent.
 */
class BoundedSnapLine extends SnapLine {
    BoundedSnapLine(boolean horizontal, double coordinate) {
        super(horizontal, coordinate);
    }

    /** A drawable for the top edge of the rectangle (a line for zero height). */
    Drawable createHighlight(final Rectangle2D.Double r) {
        return new Drawable() {
            public void paint(Graphics2D g) {
                Color old = g.getColor();
                g.setColor(Color.MAGENTA);
                g.setStroke(new BasicStroke(1f));
                g.draw(new Line2D.Double(r.x, r.y, r.x + r.width, r.y));
                g.setColor(old);
            }

            public Rectangle getBounds() {
                return new Rectangle2D.Double(r.x - 1, r.y - 1, r.width + 2, r.height + 2).getBounds();
            }
        };
    }
}
