package app.canvas;

import app.graph.Node2;

/**
 * Passes when the node was reached; otherwise marks it as a new root (pending).
 */
class ConnectionChecker
{
    private final CycleBreaker breaker;
    private final Node2 node;

    ConnectionChecker(CycleBreaker breaker, Node2 node)
    {
        this.breaker = breaker;
        this.node = node;
    }

    boolean check()
    {
        if (breaker.reached.get(node.getIndex()))
        {
            return true;
        }
        if (!breaker.pending.contains(node))
        {
            breaker.pending.add(node);
        }
        return false;
    }
}
