package app.canvas;

import app.graph.EdgeIterator;
import app.graph.Node2;

/**
 * Visits a node: marks it; right after it, its edges into nodes on the walk are dropped
 * (PendingEdgeStep) and its successors are visited; then the walk backs up from it.
 */
class ExpandStep implements Condition
{
    private final Router router;
    private final Node2 node;
    private boolean expanded;

    ExpandStep(Router router, Node2 node)
    {
        this.router = router;
        this.node = node;
    }

    public boolean test()
    {
        if (expanded)
        {
            router.visited.clear(node.getIndex());
            return true;
        }
        if (node == null || router.reached.get(node.getIndex()))
        {
            return true;
        }
        if (router.visited.isEmpty())
        {
            router.root = node;
        }
        router.reached.set(node.getIndex());
        router.visited.set(node.getIndex());
        // this step is the head: the pending-edge step and the successors follow it directly
        int at = 1;
        router.queue.add(at++, new PendingEdgeStep(router, node, node));
        for (EdgeIterator i = node.outgoingEdges(); i.hasNext(); i.advance())
        {
            Node2 t = i.current().getTarget();
            if (!router.reached.get(t.getIndex()))
            {
                router.queue.add(at++, new ExpandStep(router, t));
            }
        }
        // after the successors, this step comes back to take the node off the walk
        expanded = true;
        router.queue.add(at, this);
        return true;
    }
}
