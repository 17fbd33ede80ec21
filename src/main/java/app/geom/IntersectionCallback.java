package app.geom;

/**
 * Receives each pair of items found to intersect.
 */
public interface IntersectionCallback
{
    void intersect(Object a, Object b);
}
