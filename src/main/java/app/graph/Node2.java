package app.graph;

import java.util.ArrayList;

/** Graph node. Keeps its outgoing and incoming edges in two linked lists. */
public class Node2 {

    final Graph owner;
    Graph graph;
    int index;

    Edge firstOut;
    Edge lastOut;
    Edge firstIn;
    Edge lastIn;
    int outDegree;
    int inDegree;

    Node2(Graph owner) {
        this.owner = owner;
    }

    /** Owning graph, or null while the node is taken out of it. */
    public Graph getGraph() {
        return graph;
    }

    /** Position among the present nodes of the graph, 0..nodeCount-1. */
    public int getIndex() {
        return index;
    }

    public int getDegree() {
        return outDegree + inDegree;
    }

    /** Incident edges: outgoing ones first, then incoming ones; a self-loop comes once. */
    public EdgeIterator edges() {
        ArrayList list = new ArrayList(outDegree + inDegree);
        for (Edge e = firstOut; e != null; e = e.outNext) {
            list.add(e);
        }
        for (Edge e = firstIn; e != null; e = e.inNext) {
            if (e.source != this) {
                list.add(e);
            }
        }
        return new ArrayCursor.Edges(list.toArray());
    }

    public EdgeIterator outgoingEdges() {
        Object[] a = new Object[outDegree];
        int i = 0;
        for (Edge e = firstOut; e != null; e = e.outNext) {
            a[i++] = e;
        }
        return new ArrayCursor.Edges(a);
    }

    /** Other end of each edge: targets of the outgoing edges, then sources of the incoming ones. */
    public Cursor2 neighbors() {
        Object[] a = new Object[outDegree + inDegree];
        int i = 0;
        for (Edge e = firstOut; e != null; e = e.outNext) {
            a[i++] = e.target;
        }
        for (Edge e = firstIn; e != null; e = e.inNext) {
            a[i++] = e.source;
        }
        return new ArrayCursor.Nodes(a);
    }

    /** First outgoing edge, or null. */
    public Edge firstOutEdge() {
        return firstOut;
    }

    /** Last incoming edge, or null. */
    public Edge lastInEdge() {
        return lastIn;
    }

    public String toString() {
        return "node " + index;
    }
}
