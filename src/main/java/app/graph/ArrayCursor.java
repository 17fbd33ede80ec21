/*
 * Walks an array copied from the graph's node or edge list and, on each move, checks whether an
 * element still belongs to a graph, so elements removed during the walk are passed over. Nodes and
 * Edges only narrow the type of current.
 */
package app.graph;

import java.util.NoSuchElementException;

/**
 * Cursor over a snapshot of graph elements. Elements taken out of their graph after the snapshot
 * are skipped when the cursor moves, so the element under the cursor may be removed safely.
 */
class ArrayCursor implements ObjectCursor {

    final Object[] items;
    int pos;

    ArrayCursor(Object[] items) {
        this.items = items;
        this.pos = 0;
    }

    public boolean hasNext() {
        return pos < items.length;
    }

    public Object current() {
        if (pos >= items.length) {
            throw new NoSuchElementException();
        }
        return items[pos];
    }

    /**
     * Skipping happens only when moving: over [n0, n1, n2] at n0, with n1 taken out of its graph,
     * advance lands on n2.
     */
    public void advance() {
        if (pos < items.length) {
            pos++;
            skipRemoved();
        }
    }

    public Object next() {
        Object o = current();
        advance();
        return o;
    }

    /**
     * Elements leave through the graph instead; the cursor then passes over them on its next move.
     */
    public void remove() {
        throw new UnsupportedOperationException();
    }

    public void reset() {
        pos = 0;
        skipRemoved();
    }

    private void skipRemoved() {
        while (pos < items.length && !present(items[pos])) {
            pos++;
        }
    }

    /**
     * A node or edge counts as present while its graph field is set; any other object always
     * counts.
     */
    private static boolean present(Object o) {
        if (o instanceof Node2) {
            return ((Node2) o).graph != null;
        }
        if (o instanceof Edge) {
            return ((Edge) o).graph != null;
        }
        return true;
    }

    static class Nodes extends ArrayCursor implements Cursor2 {

        Nodes(Object[] items) {
            super(items);
        }

        public Node2 current() {
            return (Node2) super.current();
        }
    }

    static class Edges extends ArrayCursor implements EdgeIterator {

        Edges(Object[] items) {
            super(items);
        }

        public Edge current() {
            return (Edge) super.current();
        }
    }
}
