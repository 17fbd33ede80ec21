package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints nothing and covers no area.
 */
class EmptyDrawable implements Drawable {
    EmptyDrawable() {
    }

    public void paint(Graphics2D g) {
    }

    public Rectangle getBounds() {
        return new Rectangle();
    }
}
