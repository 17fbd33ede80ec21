package app.render;

import java.awt.Color;
import java.awt.Stroke;

/**
 * Opaque edge drawing style handed to a renderer together with the polyline to draw.
 * Not a point: it only carries the paint and the stroke.
 */
public final class GridKey
{
    private final Color color;
    private final Stroke stroke;

    public GridKey(Color color, Stroke stroke)
    {
        this.color = color;
        this.stroke = stroke;
    }

    public Color getColor()
    {
        return color;
    }

    public Stroke getStroke()
    {
        return stroke;
    }
}
