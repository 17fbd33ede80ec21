package app.canvas;

import java.awt.Graphics2D;

/**
 * A drawable that can also render itself for output other than the view.
 */
interface RenderItem extends Drawable
{
    void render(Graphics2D g);
}
