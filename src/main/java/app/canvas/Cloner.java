package app.canvas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.graph.Graph;
import app.graph.Node2;
import app.util.CopyContext;

/**
 * Copies a filtered part of a graph into another graph.
 */
class Cloner {
    private final Collection items = new ArrayList();

    Cloner(Collection items) {
        this.items.addAll(items);
    }

    static Collection itemsOf(Cloner c) {
        return c.items;
    }

    /** Nodes are cloned only in a copy's node pass: an endpoint outside it has no clone (null). */
    static Node2 cloneNode(Cloner c, Graph src, Node2 node, Graph tgt) {
        return null;
    }

    /** Copies the nodes and edges of src that the filter (null: all) accepts into tgt. */
    void copy(Graph src, Graph tgt, Filter filter) {
        FilteredCopier copier = new FilteredCopier(this, new CopyContext(), filter);
        copier.copyGraph(src, src.getNodeCursor(), src.edgeIterator(), tgt, null, null);
    }

    /** Read-only iteration over the items. */
    Iterator iterator() {
        return new ReadOnlyIterator(this);
    }
}
