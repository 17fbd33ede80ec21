/*
 * Fills a triangular arrow head of fixed length and half width, with its tip on the end of a line.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Arrow head drawn at a line end.
 */
public class Arrow {
    public static final Arrow STANDARD = new Arrow(10.0, 4.0);

    private final double length;
    private final double halfWidth;

    public Arrow(double length, double halfWidth) {
        this.length = length;
        this.halfWidth = halfWidth;
    }

    /** Tip at (x, y), pointing along (dirX, dirY); a zero direction draws nothing. */
    public void paint(Graphics2D g, double x, double y, double dirX, double dirY) {
        double len = Math.sqrt(dirX * dirX + dirY * dirY);
        if (len == 0) {
            return;
        }
        double ux = dirX / len;
        double uy = dirY / len;
        // The base centre lies length back from the tip along the unit direction, and the
        // perpendicular (-uy, ux) times halfWidth gives the two base corners. Example: STANDARD
        // with tip (0,0) and direction (3,4) gives unit (0.6,0.8), base (-6,-8), and corners
        // (-9.2,-5.6) and (-2.8,-10.4).
        double bx = x - ux * length;
        double by = y - uy * length;
        GeneralPath p = new GeneralPath();
        p.moveTo((float) x, (float) y);
        p.lineTo((float) (bx - uy * halfWidth), (float) (by + ux * halfWidth));
        p.lineTo((float) (bx + uy * halfWidth), (float) (by - ux * halfWidth));
        p.closePath();
        g.fill(p);
    }
}
