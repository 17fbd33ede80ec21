/*
 * Accepts an edge when the flag map reads true for its source node or its target node, and rejects
 * every other edge.
 */
package app.layout.bends;

import app.graph.DataMap;
import app.graph.Edge;
import app.util.Filter;

class LockedEdgePredicate
    implements Filter {
    private final DataMap flags;

    LockedEdgePredicate(DataMap iFlags) {
        flags = iFlags;
    }

    public boolean accept(Object object) {
        Edge e = (Edge) object;
        return flags.getBool(e.getSource()) ||
        flags.getBool(e.getTarget());
    }
}
