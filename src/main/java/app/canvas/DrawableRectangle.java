/*
 * A Rectangle that paints itself through its owning layer's painter, passing its own geometry, its
 * scale and the painter's current style.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class DrawableRectangle extends Rectangle implements Drawable {
    public void paint(Graphics2D g) {
        RectangleLayer.getPainter(owner).paintRect(g, x, y, width, height,
             scale, RectangleLayer.getPainter(owner).style);
    }

    public double scale;
    int index;

    DrawableRectangle(RectangleLayer owner) {
        this.owner = owner;
    }

    private final RectangleLayer owner;
}
