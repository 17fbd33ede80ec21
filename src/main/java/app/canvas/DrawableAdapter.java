/*
 * Adapts a Drawable to RenderItem. render and paint both forward to the drawable's paint, and
 * bounds come from the drawable.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class DrawableAdapter implements RenderItem {
    private final Drawable drawable;

    public void render(Graphics2D g2d) {
        drawable.paint(g2d);
    }

    public void paint(Graphics2D g2d) {
        drawable.paint(g2d);
    }

    public Rectangle getBounds() {
        return drawable.getBounds();
    }

    DrawableAdapter(Drawable drawable) {
        this.drawable = drawable;
    }
}
