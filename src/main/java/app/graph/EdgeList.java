/*
 * CellList narrowed to Edge elements, adding a typed first, a removing first and a cursor that
 * passes over cells unlinked during the walk.
 */
package app.graph;

import java.util.NoSuchElementException;

/** List of edges. */
public class EdgeList extends CellList {

    public EdgeList() {
    }

    /** List holding the one edge. */
    public EdgeList(Edge e) {
        append(e);
    }

    /**
     * Copies the edges of other into new cells, so unlinking a cell in one list leaves the other
     * list intact.
     */
    public EdgeList(EdgeList other) {
        super(other);
    }

    public EdgeIterator iterator() {
        return new EdgeCursor(this);
    }

    public Edge first() {
        return (Edge) super.first();
    }

    /** Removes and returns the first edge. */
    public Edge removeFirst() {
        // Unlike first, which gives null on an empty list, this throws.
        if (head == null) {
            throw new NoSuchElementException();
        }
        Edge e = (Edge) head.value;
        unlink(head);
        return e;
    }

    static class EdgeCursor extends CellList.Cursor implements EdgeIterator {

        EdgeCursor(CellList list) {
            super(list);
        }

        public Edge current() {
            return (Edge) super.current();
        }
    }
}
