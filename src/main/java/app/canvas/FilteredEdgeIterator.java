/*
 * Walks an EdgeChain and hands out only the items of the requested kinds whose owning graph is
 * this graph: nodes when bit 1 of element is set, edges when bit 2 is. hasNext looks ahead and
 * parks the match in pending, and next hands it out and clears it.
 */
package app.canvas;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.graph.Edge;
import app.graph.Node2;

/**
 * The chain's items of the requested kinds (bit 1 nodes, bit 2 edges) that belong to the graph.
 */
class FilteredEdgeIterator implements Iterator {
    private final DefaultGraph graph;
    private final Iterator chain;
    private final int element;
    private Object pending;

    FilteredEdgeIterator(DefaultGraph graph, EdgeChain chain, int element, boolean incoming) {
        this.graph = graph;
        this.chain = chain;
        this.element = element;
    }

    public boolean hasNext() {
        // Calling hasNext twice in a row does not skip an item, because the loop only runs while
        // nothing is parked.
        while (pending == null && chain.hasNext()) {
            Object o = chain.next();
            // An element of 3 takes both kinds, and 0 takes nothing, so the chain is drained and
            // hasNext returns false.
            if (((element & 1) != 0 && o instanceof Node2 && ((Node2) o).getGraph() == graph)
                || ((element & 2) != 0 && o instanceof Edge && ((Edge) o).getGraph() == graph)) {
                pending = o;
            }
        }
        return pending != null;
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object o = pending;
        pending = null;
        return o;
    }
}
