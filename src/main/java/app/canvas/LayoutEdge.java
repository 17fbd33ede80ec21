package app.canvas;

class LayoutEdge extends app.graph.Edge {

    // Polyline associated to the edge
    //--------------------------------
    Polyline polyline;


    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    // ----- constructors -----------------------------------------------
    //-------------------------------------------------------------------
    //-------------------------------------------------------------------
    /**
     * Sole constructor.
     */
    protected LayoutEdge(
            final DefaultGraph owner,
            final app.graph.Node2 src, final app.graph.Edge srcEdge,
            final app.graph.Node2 tgt, final app.graph.Edge tgtEdge,
            final int srcIndex, final int tgtIndex,
            final Polyline polyline) {

        // The base edge must be set up first, since Java requires the super call before anything
        // else.
        super(owner, src, srcEdge, tgt, tgtEdge, srcIndex, tgtIndex);

        // A null polyline leaves the field null. cleanup checks for that before detaching.
        if (polyline != null) {
            this.polyline = polyline;
            polyline.attach(this);
        }
    }

    /**
     * Returns the owner graph as a {@link DefaultGraph}.
     */
    public DefaultGraph getGraph() {
        // The constructor only accepts a DefaultGraph owner, and this cast relies on that.
        return (DefaultGraph) this.getOwnerGraph();
    }

    /**
     * Creates a copy of this edge in the given graph. For a
     * {@link DefaultGraph} the copy gets a copy of this edge's polyline.
     * @see app.graph.Graph
     * @see DefaultGraph
     */
    public app.graph.Edge cloneForGraph(
            final app.graph.Graph graph, final app.graph.Node2 src, final app.graph.Node2 tgt) {

        // creating and attaching a clone of the polyline to the edge
        //-----------------------------------------------------------
        return (graph instanceof DefaultGraph)
                ? new LayoutEdge((DefaultGraph) graph,
                        src, null, tgt, null, 0, 0, this.polyline == null ? null : this.polyline.copy())
                : super.cloneForGraph(graph, src, tgt);
    }

    protected void cleanup() {
        // Base cleanup runs first, and the polyline is detached afterwards.
        super.cleanup();

        // removing the polyline attached to the edge
        //-------------------------------------------
        if (this.polyline != null) {
            this.polyline.detach();
        }
    }
}
