package app.render;

import java.awt.Color;
import java.awt.Stroke;

/**
 * Edge drawing style handed to a renderer together with the polyline to draw: the paint and
 * the stroke.
 */
public final class EdgeStyle
{
    private final Color color;
    private final Stroke stroke;

    public EdgeStyle(Color color, Stroke stroke)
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
