package app.canvas;

import app.graph.EdgeIterator;
import app.graph.Node2;

/**
 * Passes when every successor of a reached node was reached too; otherwise asks the breaker to
 * expand them (stack).
 */
class EdgeChecker
{
    private final CycleBreaker breaker;
    private final Node2 node;

    EdgeChecker(CycleBreaker breaker, Node2 node)
    {
        this.breaker = breaker;
        this.node = node;
    }

    boolean check()
    {
        if (!breaker.reached.get(node.getIndex()))
        {
            return true;
        }
        for (EdgeIterator i = node.outgoingEdges(); i.hasNext(); i.advance())
        {
            if (!breaker.reached.get(i.current().getTarget().getIndex()))
            {
                if (!breaker.stack.contains(node))
                {
                    breaker.stack.add(node);
                }
                return false;
            }
        }
        return true;
    }
}
