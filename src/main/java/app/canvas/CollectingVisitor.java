/*
 * Collects the nodes and edges reached by a graph traversal into the two caller-supplied
 * collections, and always keeps traversing. A minDepth below 1 means no limit. Otherwise nodes are
 * kept only if reached below minDepth.
 */
package app.canvas;

import java.util.Collection;

import app.graph.Edge;
import app.graph.Node2;

class CollectingVisitor implements GraphVisitor {
    CollectingVisitor(Collection nodes,
                      Collection edges, int minDepth) {
        this.nodes = nodes;
        this.edges = edges;
        this.minDepth = minDepth;
    }

    public void levelFinished(int depth) {}

    public boolean proceed(int depth) {
        return true;
    }

    /**
     * With minDepth 2, an edge seen at depth 2 is kept only if its target was already collected,
     * so edges never dangle outside the node set.
     */
    public void edgeVisited(Node2 from, Edge edge, Node2 to, int depth) {
        if (minDepth < 1 || depth < minDepth || nodes.contains(to))
            edges.add(edge);
    }

    public boolean shouldTraverse(Node2 from, Edge edge, Node2 to, int depth) {
        if (minDepth < 1 || depth < minDepth)
            nodes.add(to);
        return true;
    }

    public void rootVisited(Node2 root) {
        nodes.add(root);
    }

    private final Collection nodes;
    private final Collection edges;
    private final int minDepth;
} // CollectingVisitor
