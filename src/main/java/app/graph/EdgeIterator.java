package app.graph;

/** Cursor over edges. */
public interface EdgeIterator extends NodeIterator {

    Edge current();
}
