package app.canvas;

import java.awt.Graphics2D;

/**
 * A drawable that can also paint a cheap version of itself.
 */
public interface SloppyDrawable extends Drawable {
    void paintSloppy(Graphics2D g);
}
