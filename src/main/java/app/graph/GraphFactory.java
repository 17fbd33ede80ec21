package app.graph;

/** Creates graphs and their elements. */
public interface GraphFactory {

    Graph createGraph(Object parent);

    Node2 createNode(Graph g, Object parent);

    Edge createEdge(Graph g, Node2 source, Node2 target, Object parent);
}
