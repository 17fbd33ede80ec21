package app.algo;

import java.util.ArrayList;

import app.graph.Cursor2;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Graph;
import app.graph.NodeList;
import app.graph.Node2;

/** Takes nodes and edges out of a graph for a while and puts all of them back at the end. */
public class LayoutSession {

    private final Graph graph;
    private final ArrayList nodes = new ArrayList();
    private final ArrayList edges = new ArrayList();

    public LayoutSession(Graph g) {
        this.graph = g;
    }

    /** Takes the edge out and remembers it. */
    public void hideEdge(Edge e) {
        if (graph.contains(e)) {
            graph.removeEdge(e);
            edges.add(e);
        }
    }

    /** Takes the node out with its edges and remembers them. */
    public void hideNode(Node2 n) {
        if (!graph.contains(n)) {
            return;
        }
        for (EdgeIterator it = n.edges(); it.hasNext(); it.advance()) {
            edges.add(it.current());
        }
        graph.removeNode(n);
        nodes.add(n);
    }

    /** hideNode for every node of the set. */
    public void hideNodes(NodeList set) {
        for (Cursor2 c = set.cursor(); c.hasNext(); c.advance()) {
            hideNode(c.current());
        }
    }

    /**
     * Puts back everything taken out through this session, nodes before edges. An edge whose end
     * was since taken out by other means stays out.
     */
    public void restoreAll() {
        for (int i = 0; i < nodes.size(); i++) {
            graph.reinsertNode((Node2) nodes.get(i));
        }
        for (int i = 0; i < edges.size(); i++) {
            Edge e = (Edge) edges.get(i);
            if (!graph.contains(e) && graph.contains(e.getSource()) && graph.contains(e.getTarget())) {
                graph.reinsertEdge(e);
            }
        }
        nodes.clear();
        edges.clear();
    }
}
