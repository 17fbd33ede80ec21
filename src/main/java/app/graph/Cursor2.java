package app.graph;

/** Cursor over nodes. */
public interface Cursor2 extends ObjectCursor {

    Node2 current();
}
