package app.canvas;

import app.graph.Edge;
import app.util.Filter;

/**
 * Accepts nodes that match the factory's criteria, and edges whose target does.
 */
class TargetMatcher implements Filter {
    private final EdgeIteratorFactory factory;
    private final DefaultGraph graph;

    TargetMatcher(EdgeIteratorFactory factory, DefaultGraph graph) {
        this.factory = factory;
        this.graph = graph;
    }

    public boolean accept(Object o) {
        Object item = o instanceof Edge ? ((Edge) o).getTarget() : o;
        return EdgeIteratorFactory.delegateMatches(factory, item, graph);
    }
}
