/*
 * Contract for items that paint onto a Graphics2D and report the rectangle they cover.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface Drawable
{
    void paint( Graphics2D g2d );

    Rectangle getBounds();

}

//==================================================
// EOF
//==================================================
