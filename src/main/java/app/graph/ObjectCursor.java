package app.graph;

import java.util.Iterator;

/**
 * Cursor over a sequence of objects. It starts on the first element; hasNext() tells whether it
 * is on an element, next() returns that element and moves on, as a java.util.Iterator does.
 */
public interface ObjectCursor extends Iterator {

    boolean hasNext();

    /** Element under the cursor; the cursor does not move. */
    Object current();

    /** Moves to the next element. */
    void advance();

    Object next();

    /** Moves back to the first element. */
    void reset();
}
