package app.canvas;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.graph.Graph;
import app.graph.Node2;
import app.util.CopyContext;

/**
 * Copies a filtered part of a graph into another graph. Nodes of realizer graphs keep their
 * bounds.
 */
class Cloner {
    private final Collection items = new ArrayList();
    private final Map clones = new HashMap();

    Cloner(Collection items) {
        this.items.addAll(items);
    }

    static Collection itemsOf(Cloner c) {
        return c.items;
    }

    /** The clone of a node, created on first request. */
    static Node2 cloneNode(Cloner c, Graph src, Node2 node, Graph tgt) {
        Node2 clone = (Node2) c.clones.get(node);
        if (clone == null) {
            clone = tgt.createNode();
            c.clones.put(node, clone);
            if (src instanceof DefaultGraph && tgt instanceof DefaultGraph) {
                EdgeCollection from = ((DefaultGraph) src).edgesOf(node);
                EdgeCollection to = ((DefaultGraph) tgt).edgesOf(clone);
                to.setFrame(from.getX(), from.getY(), from.getWidth(), from.getHeight());
            }
        }
        return clone;
    }

    /** Copies the nodes and edges of src that the filter (null: all) accepts into tgt. */
    void copy(Graph src, Graph tgt, Filter filter) {
        FilteredCopier copier = new FilteredCopier(this, new CopyContext(), filter);
        copier.copyGraph(src, src.getNodeCursor(), src.edgeIterator(), tgt, null, null);
    }

    /** Read-only iteration over the items. */
    Iterator iterator() {
        return new FilteredIterator(this);
    }
}
