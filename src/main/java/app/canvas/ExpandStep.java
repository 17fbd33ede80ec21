package app.canvas;

import app.graph.EdgeIterator;
import app.graph.Node2;

/**
 * Visits a node: marks it; right after it, its edges into visited nodes are dropped
 * (PendingEdgeStep) and its successors are visited.
 */
class ExpandStep implements Condition
{
    private final Router router;
    private final Node2 node;

    ExpandStep(Router router, Node2 node)
    {
        this.router = router;
        this.node = node;
    }

    public boolean test()
    {
        if (node == null || router.visited.get(node.getIndex()))
        {
            return true;
        }
        router.visited.set(node.getIndex());
        // this step is the head: the pending-edge step and the successors follow it directly
        int at = 1;
        router.queue.add(at++, new PendingEdgeStep(router, node, node));
        for (EdgeIterator i = node.outgoingEdges(); i.hasNext(); i.advance())
        {
            Node2 t = i.current().getTarget();
            if (!router.visited.get(t.getIndex()))
            {
                router.queue.add(at++, new ExpandStep(router, t));
            }
        }
        return true;
    }
}
