package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import app.render.GridKey;

/**
 * Draws an edge realizer in a given style.
 */
interface Renderer
{
    void drawPolyline(Graphics2D g, Polyline poly, GridKey style);

    Rectangle boundsOf(Polyline poly, GridKey style);
}
