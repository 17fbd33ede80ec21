package app.canvas;

import app.graph.Node2;

/**
 * Passes when the node was reached; otherwise marks it as a new root (pending).
 */
class ConnectionChecker
{
    private final Router router;
    private final Node2 node;

    ConnectionChecker(Router router, Node2 node)
    {
        this.router = router;
        this.node = node;
    }

    boolean check()
    {
        if (router.reached.get(node.getIndex()))
        {
            return true;
        }
        if (!router.pending.contains(node))
        {
            router.pending.add(node);
        }
        return false;
    }
}
