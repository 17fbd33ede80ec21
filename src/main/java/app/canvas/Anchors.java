package app.canvas;

/**
 * The movable ends of an edge: its end node realizers.
 */
final class Anchors
{
    private Anchors()
    {
    }

    static Object sourceAnchor(Polyline p)
    {
        return p.sourceNodeRealizer();
    }

    static Object targetAnchor(Polyline p)
    {
        return p.targetNodeRealizer();
    }
}
