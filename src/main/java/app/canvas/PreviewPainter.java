/*
 * Draws one unit-length horizontal line from (0,0) to (1,0) through the owning LinePainter. Its
 * bounds are a fixed 100 by 100 at the origin, whatever is drawn.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class PreviewPainter implements Drawable {

    private final LinePainter owner;

    PreviewPainter(LinePainter linePainter) {
        this.owner = linePainter;
    }

    public void paint(Graphics2D g) {
        this.owner.drawLine(g, 0.0, 0.0, 1.0, 0.0);
    }

    public Rectangle getBounds() {
        return new Rectangle(0, 0, 100, 100);
    }
}
