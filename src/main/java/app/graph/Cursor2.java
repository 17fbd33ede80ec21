package app.graph;

/** Cursor over nodes. */
public interface Cursor2 extends NodeIterator {

    Node2 current();
}
