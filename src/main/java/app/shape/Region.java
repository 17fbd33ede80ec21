package app.shape;

import app.geom.Bounds;
import app.geom.PolygonShape;

/**
 * A label candidate region: its outline and the outline's bounding box. Equality is identity.
 */
public class Region
{
    private final PolygonShape shape;

    public Region(PolygonShape shape)
    {
        this.shape = shape;
    }

    public PolygonShape getShape()
    {
        return shape;
    }

    public Bounds getBounds()
    {
        return shape.getBounds();
    }
}
