package app.graph;

/** Cursor over edges. */
public interface EdgeIterator extends ObjectCursor {

    Edge current();
}
