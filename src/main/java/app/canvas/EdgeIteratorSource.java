package app.canvas;

import java.util.Iterator;

/**
 * Source of the items (nodes, edges) around a graph, by element kind (bit 1 nodes, bit 2 edges).
 */
interface EdgeIteratorSource {
    Iterator iterateInEdges(DefaultGraph graph, int element);

    Iterator iterateOutEdges(DefaultGraph graph, int element);
}
