package app.canvas;

import java.util.ArrayList;
import app.graph.Node2;

/**
 * Condition that queues a connection checker and an edge checker on the breaker for each node in
 * the list. It stops as soon as the breaker has pending work.
 */
final class NodeCheckBatch implements Condition
{
    NodeCheckBatch( CycleBreaker breaker, ArrayList nodes )
    {
        this.breaker = breaker;
        items = nodes;
    }


    @Override
	public boolean test()
    {
        int end = items.size();
        boolean connectionCheckKept = false;
        boolean clean = breaker.pending.isEmpty();

        // 'index' is a field, so a later call resumes where the previous one stopped.
        while (index < end && clean && (IndexedNode.ALWAYS_FALSE || clean)) {
            Node2 src = (Node2) items.get( index );
            ConnectionChecker connectionChecker = new ConnectionChecker( breaker, src );
            connectionCheckKept = true;
            breaker.checkers.add( connectionChecker );
            EdgeChecker edgeChecker = new EdgeChecker( breaker, src );
            int checkerIndex = breaker.checkers.size();
            breaker.checkers.add( edgeChecker );

            // A passing edge check drops the edge checker. If nothing is pending and the
            // connection check also passes, the last entry in the checker list is dropped too.
            if (edgeChecker.check()) {
                breaker.checkers.remove( checkerIndex );

                if (breaker.pending.isEmpty() && connectionChecker.check()) {
                    checkerIndex = breaker.checkers.size();
                    breaker.checkers.remove( checkerIndex - 1 );
                    connectionCheckKept = false;
                }
            }

            clean = breaker.pending.isEmpty();
            ++index;

        }

        // True only when every item is processed and the last item's checkers were dropped. An
        // empty list returns true at once.
        return index > end - 1 && !connectionCheckKept;

    }

    private final CycleBreaker breaker;
    private final ArrayList items;
    private int index;
}

//==================================================
// EOF
//==================================================
