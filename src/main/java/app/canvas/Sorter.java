/*
 * Collects the realizer of every node of the graph into a new list and sorts it with an
 * OrderComparator bound to this sorter.
 */
package app.canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.graph.Cursor2;

/**
 * Gives a graph's node realizers in paint order (by index, OrderComparator).
 */
class Sorter
{
    private final DefaultGraph graph;

    Sorter(DefaultGraph graph)
    {
        this.graph = graph;
    }

    List nodes()
    {
        // A fresh list is built on each call.
        List list = new ArrayList();
        for (Cursor2 c = graph.getNodeCursor(); c.hasNext(); c.advance())
        {
            list.add(graph.nodeRealizerOf(c.current()));
        }
        Collections.sort(list, new OrderComparator(this));
        return list;
    }
}
