package app.canvas;

import app.graph.Edge;

/**
 * What lies under a point: a bend handle and its edge, an edge alone, or nothing.
 */
public class HitResult
{
    private final Handle handle;
    private final Edge edge;

    public HitResult(Handle handle, Edge edge)
    {
        this.handle = handle;
        this.edge = edge;
    }

    public Handle getHandle()
    {
        return handle;
    }

    public Edge getEdge()
    {
        return edge;
    }
}
