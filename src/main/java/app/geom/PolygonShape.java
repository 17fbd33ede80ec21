package app.geom;

/**
 * Closed polygon given by its vertices in ring order; the last vertex joins the first.
 */
public class PolygonShape
{
    private final Point[] vertices;

    public PolygonShape(Point[] vertices)
    {
        this.vertices = vertices.clone();
    }

    /** The rectangle's four corners, clockwise on screen from the top-left. */
    public PolygonShape(Bounds r)
    {
        this(new Point[] {
            new Point(r.x, r.y),
            new Point(r.x + r.width, r.y),
            new Point(r.x + r.width, r.y + r.height),
            new Point(r.x, r.y + r.height)
        });
    }

    public static Point[] getVertices(PolygonShape p)
    {
        return p.vertices.clone();
    }

    /** Axis-aligned bounding box of the vertices. */
    public Bounds getBounds()
    {
        if (vertices.length == 0)
        {
            return new Bounds(0.0, 0.0, 0.0, 0.0);
        }
        double minX = vertices[0].x;
        double minY = vertices[0].y;
        double maxX = minX;
        double maxY = minY;
        for (int i = 1; i < vertices.length; i++)
        {
            minX = Math.min(minX, vertices[i].x);
            minY = Math.min(minY, vertices[i].y);
            maxX = Math.max(maxX, vertices[i].x);
            maxY = Math.max(maxY, vertices[i].y);
        }
        return new Bounds(minX, minY, maxX - minX, maxY - minY);
    }
}
