package app.canvas;

import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * What a dragged component stands for in the world.
 */
interface DragSelection
{
    /** World bounds of the dragged thing. */
    void getBounds(Rectangle2D.Double out);

    /**
     * Moves the thing for a mouse at world (x, y) and gives the pixel shift the component must
     * follow; false if nothing moves.
     */
    boolean findOffset(JComponent c, double x, double y, Point offset);
}
