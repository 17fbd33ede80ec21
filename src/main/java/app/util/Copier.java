package app.util;

import java.util.HashMap;
import java.util.Map;

import app.graph.Cursor2;
import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Graph;
import app.graph.Node2;

/** Graph copier: nodes first, then edges between copied ends, keeping original -> copy maps. */
public abstract class Copier {

    private final CopyContext context;
    private final Map nodeMap = new HashMap();
    private final Map edgeMap = new HashMap();

    protected Copier(CopyContext ctx) {
        this.context = ctx;
    }

    protected CopyContext context() {
        return context;
    }

    /** Nodes to copy; all by default. */
    protected Cursor2 filterNodes(Graph src) {
        return src.getNodeCursor();
    }

    /** Edges to copy; all by default. */
    protected EdgeIterator filterEdges(Graph src) {
        return src.edgeIterator();
    }

    /** Starts a copy run: both maps are emptied. */
    protected void begin(CopyContext ctx, Graph src, Graph tgt) {
        nodeMap.clear();
        edgeMap.clear();
    }

    /** Original node -> copy, for the current run. */
    protected Map nodeMap() {
        return nodeMap;
    }

    /** Original edge -> copy, for the current run. */
    protected Map edgeMap() {
        return edgeMap;
    }

    protected Node2 copyNode(CopyContext ctx, Graph tgt, Node2 orig) {
        return tgt.copyNode(orig);
    }

    protected Edge copyEdge(CopyContext ctx, Graph tgt, Node2 s, Node2 t, Edge orig) {
        return orig.cloneForGraph(tgt, s, t);
    }

    /** Ends a copy run; subclasses may read the maps here. */
    protected void end(CopyContext ctx, Graph src, Graph tgt, Map nodeMap, Map edgeMap) {
    }
}
