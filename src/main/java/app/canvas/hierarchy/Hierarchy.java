package app.canvas.hierarchy;

import java.util.HashMap;
import java.util.Map;

import app.canvas.DefaultGraph;
import app.graph.Node2;

/**
 * Grouping hierarchy of a graph: the enclosing group node of each node.
 */
public class Hierarchy {
    private final Map parents = new HashMap();

    public Node2 getParentNode(Node2 node) {
        return (Node2) parents.get(node);
    }

    /** A null parent puts the node at top level. */
    public void setParentNode(Node2 node, Node2 parent) {
        if (parent == null) {
            parents.remove(node);
        } else {
            parents.put(node, parent);
        }
    }

    /** Called after a group state change; repaints the graph. */
    public void update(DefaultGraph graph) {
        graph.refresh();
    }
}
