package app.graph;

import java.util.NoSuchElementException;

/** List of nodes. */
public class NodeList extends CellList {

    public NodeList() {
    }

    /** Cursor over the nodes, starting on the first. */
    public Cursor2 cursor() {
        return new NodeCursor(this);
    }

    /** Removes and returns the first node. */
    public Node2 removeFirst() {
        if (head == null) {
            throw new NoSuchElementException();
        }
        Node2 n = (Node2) head.value;
        unlink(head);
        return n;
    }

    static class NodeCursor extends CellList.Cursor implements Cursor2 {

        NodeCursor(CellList list) {
            super(list);
        }

        public Node2 current() {
            return (Node2) super.current();
        }
    }
}
