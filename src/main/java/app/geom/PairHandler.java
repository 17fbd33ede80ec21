package app.geom;

/**
 * Receives each pair of overlapping items.
 */
public interface PairHandler
{
    void handle(Object a, Object b);
}
