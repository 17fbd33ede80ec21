package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import app.render.EdgeStyle;

/**
 * Draws an edge realizer in a given style.
 */
interface Renderer
{
    void drawPolyline(Graphics2D g, Polyline poly, EdgeStyle style);

    Rectangle boundsOf(Polyline poly, EdgeStyle style);
}
