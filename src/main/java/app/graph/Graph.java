package app.graph;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Directed graph. Nodes and edges can be taken out (removeNode, removeEdge) and put back
 * (reinsertNode, reinsertEdge); indices stay dense over the present elements.
 */
public class Graph {

    /** Plain global counter. */
    public static int counter;

    private final ArrayList nodes = new ArrayList();
    private final ArrayList edges = new ArrayList();
    private final ArrayList maps = new ArrayList();
    private final HashMap dataMaps = new HashMap();
    private final ArrayList listeners = new ArrayList();

    public Graph() {
    }

    public Node2 createNode() {
        Node2 n = new Node2(this);
        addNode(n);
        fire(GraphListener.NODE_CREATED, n);
        return n;
    }

    /** New node as a copy of a node of another graph; here a plain new node. */
    public Node2 copyNode(Node2 orig) {
        return createNode();
    }

    /** New edge appended to the source's out list and the target's in list. */
    public Edge createEdge(Node2 source, Node2 target) {
        return new Edge(this, source, null, target, null, 0, 0);
    }

    /** Called by the Edge constructor once the edge is linked to its ends. */
    void edgeCreated(Edge e) {
        e.graph = this;
        e.index = edges.size();
        edges.add(e);
        fire(GraphListener.EDGE_CREATED, e);
    }

    /** Takes the node and its edges out; reinsertNode and reinsertEdge put them back. */
    public void removeNode(Node2 n) {
        if (n.graph != this) {
            return;
        }
        while (n.firstOut != null) {
            removeEdge(n.firstOut);
        }
        while (n.firstIn != null) {
            removeEdge(n.firstIn);
        }
        nodes.remove(n.index);
        renumber(nodes, n.index);
        n.graph = null;
        fire(GraphListener.NODE_REMOVED, n);
    }

    /** Takes the edge out; reinsertEdge puts it back. */
    public void removeEdge(Edge e) {
        if (e.graph != this) {
            return;
        }
        e.unlink();
        edges.remove(e.index);
        renumber(edges, e.index);
        e.graph = null;
        fire(GraphListener.EDGE_REMOVED, e);
    }

    /** Puts a removed node of this graph back, without its edges. */
    public void reinsertNode(Node2 n) {
        if (n.owner != this) {
            throw new IllegalArgumentException("node of another graph");
        }
        if (n.graph == this) {
            return;
        }
        addNode(n);
        fire(GraphListener.NODE_REINSERTED, n);
    }

    /** Puts a removed edge back at the end of its ends' lists; both ends must be present. */
    public void reinsertEdge(Edge e) {
        if (e.owner != this) {
            throw new IllegalArgumentException("edge of another graph");
        }
        if (e.graph == this) {
            return;
        }
        if (e.source.graph != this || e.target.graph != this) {
            throw new IllegalStateException("end node of " + e + " is not in the graph");
        }
        e.linkOut(null, 0);
        e.linkIn(null, 0);
        e.graph = this;
        e.index = edges.size();
        edges.add(e);
        fire(GraphListener.EDGE_REINSERTED, e);
    }

    /** Swaps source and target of the edge. */
    public void reverseEdge(Edge e) {
        boolean present = e.graph == this;
        if (present) {
            e.unlink();
        }
        Node2 s = e.source;
        e.source = e.target;
        e.target = s;
        if (present) {
            e.linkOut(null, 0);
            e.linkIn(null, 0);
        }
        fire(GraphListener.EDGE_REVERSED, e);
    }

    /** An edge joins a and b, in either direction. */
    public boolean isConnected(Node2 a, Node2 b) {
        for (Edge e = a.firstOut; e != null; e = e.outNext) {
            if (e.target == b) {
                return true;
            }
        }
        for (Edge e = a.firstIn; e != null; e = e.inNext) {
            if (e.source == b) {
                return true;
            }
        }
        return false;
    }

    /** The node is present in this graph. */
    public boolean contains(Node2 n) {
        return n.graph == this;
    }

    /** The edge is present in this graph. */
    public boolean contains(Edge e) {
        return e.graph == this;
    }

    public int nodeCount() {
        return nodes.size();
    }

    public int edgeCount() {
        return edges.size();
    }

    public boolean isEmpty() {
        return nodes.isEmpty();
    }

    /** New array of the present nodes, in index order. */
    public Node2[] getNodes() {
        return (Node2[]) nodes.toArray(new Node2[nodes.size()]);
    }

    /** Cursor over the present nodes. */
    public Cursor2 getNodeCursor() {
        return new ArrayCursor.Nodes(nodes.toArray());
    }

    /** Cursor over the present edges. */
    public EdgeIterator edgeIterator() {
        return new ArrayCursor.Edges(edges.toArray());
    }

    /** New empty node map; give it back with releaseNodeMap. */
    public NodeMap createNodeMap() {
        ElementMap m = new ElementMap();
        maps.add(m);
        return m;
    }

    public void releaseNodeMap(NodeMap map) {
        release(map);
    }

    /** New empty edge map; give it back with disposeEdgeMap. */
    public EdgeMap createEdgeMap() {
        ElementMap m = new ElementMap();
        maps.add(m);
        return m;
    }

    public void disposeEdgeMap(EdgeMap map) {
        release(map);
    }

    /** Map registered under key, or null. */
    public DataMap getDataMap(Object key) {
        return (DataMap) dataMaps.get(key);
    }

    public void setDataMap(Object key, DataMap map) {
        dataMaps.put(key, map);
    }

    public void clearDataMap(Object key) {
        dataMaps.remove(key);
    }

    public void addListener(GraphListener l) {
        listeners.add(l);
    }

    public void removeListener(GraphListener l) {
        listeners.remove(l);
    }

    protected void fire(int type, Object element) {
        if (listeners.isEmpty()) {
            return;
        }
        Object[] ls = listeners.toArray();
        for (int i = 0; i < ls.length; i++) {
            ((GraphListener) ls[i]).graphChanged(this, type, element);
        }
    }

    private void addNode(Node2 n) {
        n.graph = this;
        n.index = nodes.size();
        nodes.add(n);
    }

    private void release(Object map) {
        if (maps.remove(map)) {
            ((ElementMap) map).values.clear();
        }
    }

    private static void renumber(ArrayList list, int from) {
        for (int i = from; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof Node2) {
                ((Node2) o).index = i;
            } else {
                ((Edge) o).index = i;
            }
        }
    }

    /** Node or edge map kept in a hash table. */
    static class ElementMap implements NodeMap, EdgeMap {

        final HashMap values = new HashMap();

        public Object get(Object key) {
            return values.get(key);
        }

        public boolean getBool(Object key) {
            Object v = values.get(key);
            return v instanceof Boolean && ((Boolean) v).booleanValue();
        }

        public int getInt(Object key) {
            Object v = values.get(key);
            return v instanceof Number ? ((Number) v).intValue() : 0;
        }

        public double getDouble(Object key) {
            Object v = values.get(key);
            return v instanceof Number ? ((Number) v).doubleValue() : 0;
        }

        public void set(Object key, Object value) {
            values.put(key, value);
        }

        public void setBool(Object key, boolean value) {
            values.put(key, Boolean.valueOf(value));
        }

        public void setInt(Object key, int value) {
            values.put(key, Integer.valueOf(value));
        }
    }
}
