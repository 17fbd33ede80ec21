package app.graph;

/** Told of every structural change of a graph it is registered with. */
public interface GraphListener {

    int NODE_CREATED = 0;
    int EDGE_CREATED = 1;
    int NODE_REMOVED = 2;
    int EDGE_REMOVED = 3;
    int NODE_REINSERTED = 4;
    int EDGE_REINSERTED = 5;
    int EDGE_REVERSED = 6;

    /** type is one of the constants above, element the node or edge concerned. */
    void graphChanged(Graph graph, int type, Object element);
}
