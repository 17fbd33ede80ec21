package app.canvas;

import app.graph.EdgeIterator;
import app.graph.Node2;

/**
 * Visits a node: marks it; right after it, its edges into nodes on the walk are dropped
 * (PendingEdgeStep) and its successors are visited; then the walk backs up from it.
 */
class ExpandStep implements Condition
{
    private final CycleBreaker breaker;
    private final Node2 node;
    private boolean expanded;

    ExpandStep(CycleBreaker breaker, Node2 node)
    {
        this.breaker = breaker;
        this.node = node;
    }

    public boolean test()
    {
        if (expanded)
        {
            breaker.visited.clear(node.getIndex());
            return true;
        }
        if (node == null || breaker.reached.get(node.getIndex()))
        {
            return true;
        }
        if (breaker.visited.isEmpty())
        {
            breaker.root = node;
        }
        breaker.reached.set(node.getIndex());
        breaker.visited.set(node.getIndex());
        // this step is the head: the pending-edge step and the successors follow it directly
        int at = 1;
        breaker.queue.add(at++, new PendingEdgeStep(breaker, node, node));
        for (EdgeIterator i = node.outgoingEdges(); i.hasNext(); i.advance())
        {
            Node2 t = i.current().getTarget();
            if (!breaker.reached.get(t.getIndex()))
            {
                breaker.queue.add(at++, new ExpandStep(breaker, t));
            }
        }
        // after the successors, this step comes back to take the node off the walk
        expanded = true;
        breaker.queue.add(at, this);
        return true;
    }
}
