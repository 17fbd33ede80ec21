package app.canvas;

import app.graph.Edge;
import app.util.Filter;

/**
 * Accepts nodes that match the factory's criteria, and edges whose source does.
 */
class SourceMatcher implements Filter {
    private final EdgeIteratorFactory factory;
    private final DefaultGraph graph;

    SourceMatcher(EdgeIteratorFactory factory, DefaultGraph graph) {
        this.factory = factory;
        this.graph = graph;
    }

    public boolean accept(Object o) {
        Object item = o instanceof Edge ? ((Edge) o).getSource() : o;
        return EdgeIteratorFactory.delegateMatches(factory, item, graph);
    }
}
