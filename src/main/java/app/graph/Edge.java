package app.graph;

/** Directed graph edge. */
public class Edge {

    final Graph owner;
    Graph graph;
    int index;
    Node2 source;
    Node2 target;

    Edge outPrev;
    Edge outNext;
    Edge inPrev;
    Edge inNext;

    /**
     * Creates the edge in owner. A ref edge (an edge of the same source's out list, or of the same
     * target's in list) gives the position: mode 0 inserts after it, any other mode before it. A
     * null ref appends.
     */
    protected Edge(Graph owner, Node2 source, Edge sourceRef, Node2 target, Edge targetRef,
            int sourceMode, int targetMode) {
        if (source.graph != owner || target.graph != owner) {
            throw new IllegalArgumentException("end node is not in the graph");
        }
        this.owner = owner;
        this.source = source;
        this.target = target;
        linkOut(sourceRef, sourceMode);
        linkIn(targetRef, targetMode);
        owner.edgeCreated(this);
    }

    public Node2 getSource() {
        return source;
    }

    public Node2 getTarget() {
        return target;
    }

    /** The other end; for a self-loop the node itself. */
    public Node2 opposite(Node2 end) {
        return end == source ? target : source;
    }

    /** Position among the present edges of the graph, 0..edgeCount-1. */
    public int getIndex() {
        return index;
    }

    /** Owning graph, or null while the edge is taken out of it. */
    public Graph getGraph() {
        return graph;
    }

    protected Graph getOwnerGraph() {
        return owner;
    }

    /** Copy of this edge in g, from s to t. */
    public Edge cloneForGraph(Graph g, Node2 s, Node2 t) {
        return g.createEdge(s, t);
    }

    /** Runs when the edge is disposed of by its graph; subclasses free what they hold. */
    protected void cleanup() {
    }

    /** Next outgoing edge of the source, or null. */
    public Edge getNextOutEdge() {
        return outNext;
    }

    /** Previous incoming edge of the target, or null. */
    public Edge getPrevInEdge() {
        return inPrev;
    }

    /** Source and target are the same node. */
    public boolean isSelfLoop() {
        return source == target;
    }

    public String toString() {
        return "edge " + index + " (" + source.index + " -> " + target.index + ")";
    }

    void linkOut(Edge ref, int mode) {
        if (ref == null || ref.source != source || ref.graph == null) {
            outPrev = source.lastOut;
            outNext = null;
        } else if (mode == 0) {
            outPrev = ref;
            outNext = ref.outNext;
        } else {
            outPrev = ref.outPrev;
            outNext = ref;
        }
        if (outPrev == null) {
            source.firstOut = this;
        } else {
            outPrev.outNext = this;
        }
        if (outNext == null) {
            source.lastOut = this;
        } else {
            outNext.outPrev = this;
        }
        source.outDegree++;
    }

    void linkIn(Edge ref, int mode) {
        if (ref == null || ref.target != target || ref.graph == null) {
            inPrev = target.lastIn;
            inNext = null;
        } else if (mode == 0) {
            inPrev = ref;
            inNext = ref.inNext;
        } else {
            inPrev = ref.inPrev;
            inNext = ref;
        }
        if (inPrev == null) {
            target.firstIn = this;
        } else {
            inPrev.inNext = this;
        }
        if (inNext == null) {
            target.lastIn = this;
        } else {
            inNext.inPrev = this;
        }
        target.inDegree++;
    }

    void unlink() {
        if (outPrev == null) {
            source.firstOut = outNext;
        } else {
            outPrev.outNext = outNext;
        }
        if (outNext == null) {
            source.lastOut = outPrev;
        } else {
            outNext.outPrev = outPrev;
        }
        if (inPrev == null) {
            target.firstIn = inNext;
        } else {
            inPrev.inNext = inNext;
        }
        if (inNext == null) {
            target.lastIn = inPrev;
        } else {
            inNext.inPrev = inPrev;
        }
        outPrev = null;
        outNext = null;
        inPrev = null;
        inNext = null;
        source.outDegree--;
        target.inDegree--;
    }
}
