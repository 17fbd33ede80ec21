/*
 * Condition that walks the outgoing edges of the end node and removes, through the breaker, every
 * edge it does not keep. It keeps self loops, edges to unvisited nodes other than the root, and
 * edges back to startNode. It works only while the breaker's stack is empty. When edges remain but
 * the stack is not empty it returns false. The iterator is kept between calls, so a later test
 * resumes where this one stopped. It returns true once all edges are handled.
 */
package app.canvas;

import app.graph.Edge;
import app.graph.EdgeIterator;
import app.graph.Node2;

final class PendingEdgeStep implements Condition {

    private final Node2 startNode;

    private final EdgeIterator edgeIterator;

    private final CycleBreaker breaker;

    PendingEdgeStep(CycleBreaker breaker, Node2 start, Node2 end) {
        this.breaker = breaker;
        this.startNode = start;
        // Created once, so repeated test calls continue through the same edges.
        this.edgeIterator = end.outgoingEdges();
    }

    public boolean test() {
        boolean hasMoreEdges;
        while (true) {
            // Edges are handled only while the breaker stack is empty.
            if (this.edgeIterator.hasNext() && this.breaker.stack.isEmpty()) {
                Edge edge = this.edgeIterator.current();
                Node2 target = this.breaker.graph.nodeAt(edge.getTarget());
                if (edge.isSelfLoop()
                    || (target != CycleBreaker.getRoot(this.breaker) && !this.breaker.visited.get(target.getIndex()))
                    || target == this.startNode) {
                    // keep
                } else {
                    this.breaker.removeEdge(edge);
                }
                this.edgeIterator.next();
            }

            // Assigned inside the condition so the return value reflects whether edges remain.
            if (hasMoreEdges = this.edgeIterator.hasNext()) {
                if (!this.breaker.stack.isEmpty()) {
                    break;
                }
            } else {
                break;
            }
        }
        return !hasMoreEdges;
    }
}
