package app.layout.bends;

import app.graph.Node2;
import app.layout.LayoutGraph;
import app.util.Ordering;

import java.util.Comparator;

/**
 * Orders nodes by their center coordinates: x first and then y, or y first and then x when
 * yFirst. Nodes with equal centers compare as 0.
 */
class GraphOrderComparator implements Comparator {
    LayoutGraph graph;
    boolean yFirst;

    GraphOrderComparator(LayoutGraph iGraph, boolean iYFirst) {
        graph = iGraph;
        yFirst = iYFirst;
    }

    public int compare(Object object, Object object1) {
        int i = 0;
        // When yFirst, y is the primary key and x only breaks ties.
        if (yFirst) {
            i = Ordering.compare(graph.getCenterY((Node2) object), graph.getCenterY((Node2) object1));
            if (i != 0) {
                return i;
            } else {
                return Ordering.compare(graph.getCenterX((Node2) object),
                                                  graph.getCenterX((Node2) object1));
            }
        } else {
            i = Ordering.compare(graph.getCenterX((Node2) object),
                              graph.getCenterX((Node2) object1));
            if (i != 0) {
                return i;
            } else {
                return Ordering.compare(graph.getCenterY((Node2) object),
                                                  graph.getCenterY((Node2) object1));
            }
        }
    }
}
