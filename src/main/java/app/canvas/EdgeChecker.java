package app.canvas;

import app.graph.EdgeIterator;
import app.graph.Node2;

/**
 * Passes when every successor of a reached node was reached too; otherwise asks the router to
 * expand them (stack).
 */
class EdgeChecker
{
    private final Router router;
    private final Node2 node;

    EdgeChecker(Router router, Node2 node)
    {
        this.router = router;
        this.node = node;
    }

    boolean check()
    {
        if (!router.reached.get(node.getIndex()))
        {
            return true;
        }
        for (EdgeIterator i = node.outgoingEdges(); i.hasNext(); i.advance())
        {
            if (!router.reached.get(i.current().getTarget().getIndex()))
            {
                if (!router.stack.contains(node))
                {
                    router.stack.add(node);
                }
                return false;
            }
        }
        return true;
    }
}
