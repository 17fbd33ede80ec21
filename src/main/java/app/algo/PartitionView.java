package app.algo;

import java.util.ArrayList;

import app.graph.Cursor2;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Graph;
import app.graph.Node2;

/**
 * Shows one partition of a graph at a time. The partition of a node is the int the map holds for
 * it.
 */
public class PartitionView {

    private final Graph graph;
    private final DataMap partitionOf;
    private Node2[] nodes = new Node2[0];
    private Edge[] edges = new Edge[0];

    public PartitionView(Graph g, DataMap partitionOf) {
        this.graph = g;
        this.partitionOf = partitionOf;
    }

    /** Takes all nodes, and so all edges, out and remembers them. */
    public void begin() {
        ArrayList el = new ArrayList();
        for (EdgeIterator it = graph.edgeIterator(); it.hasNext(); it.advance()) {
            el.add(it.current());
        }
        edges = (Edge[]) el.toArray(new Edge[el.size()]);
        ArrayList nl = new ArrayList();
        for (Cursor2 c = graph.getNodeCursor(); c.hasNext(); c.advance()) {
            nl.add(c.current());
        }
        nodes = (Node2[]) nl.toArray(new Node2[nl.size()]);
        // last first, so the graph need not renumber the remaining nodes
        for (int i = nodes.length - 1; i >= 0; i--) {
            graph.removeNode(nodes[i]);
        }
    }

    /** Puts back the nodes of partition id (an Integer) and the edges between present nodes. */
    public void show(Object id) {
        int p = ((Number) id).intValue();
        for (int i = 0; i < nodes.length; i++) {
            if (partitionOf.getInt(nodes[i]) == p) {
                graph.reinsertNode(nodes[i]);
            }
        }
        for (int i = 0; i < edges.length; i++) {
            Edge e = edges[i];
            if (!graph.contains(e) && graph.contains(e.getSource()) && graph.contains(e.getTarget())) {
                graph.reinsertEdge(e);
            }
        }
    }

    /** Takes the nodes of partition id out again. */
    public void hide(Object id) {
        int p = ((Number) id).intValue();
        for (int i = nodes.length - 1; i >= 0; i--) {
            if (partitionOf.getInt(nodes[i]) == p) {
                graph.removeNode(nodes[i]);
            }
        }
    }

    /** Puts back everything taken out since begin(). */
    public void end() {
        for (int i = 0; i < nodes.length; i++) {
            graph.reinsertNode(nodes[i]);
        }
        for (int i = 0; i < edges.length; i++) {
            if (!graph.contains(edges[i])) {
                graph.reinsertEdge(edges[i]);
            }
        }
        nodes = new Node2[0];
        edges = new Edge[0];
    }
}
