/*
 * Sort key for node-related entries, ordered by key and then by direction, with incoming entries
 * before outgoing.
 */
package app.canvas;

import app.graph.Node2;
import app.util.Ordering;

class SortKey implements Comparable {
    final double key;
    final Node2 node;
    final boolean outgoing;
    final double x, y;

    public SortKey(double key, Node2 node, boolean outgoing,
                       double x, double y) {
        this.key = key;
        this.node = node;
        this.outgoing = outgoing;
        this.x = x;
        this.y = y;
    }

    public int compareTo(Object o) {
        SortKey k = (SortKey)o;

        // Compare the key for ordering.
        int result = Ordering.compare(key, k.key);
        if (result != 0)
            return result;
        
        // On equal keys, incoming sorts first. node, x and y are never compared, so such keys
        // compare as equal.
        if (outgoing != k.outgoing)
            return outgoing ? 1 : -1;

        return 0;
    }

} // SortKey
