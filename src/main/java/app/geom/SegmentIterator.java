package app.geom;

/**
 * Cursor over segments.
 */
public interface SegmentIterator
{
    /** Moves back to the first element. */
    void reset();

    /** True while the cursor is on an element. */
    boolean hasNext();

    Object current();

    void advance();
}
