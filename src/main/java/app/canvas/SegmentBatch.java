package app.canvas;

import java.util.ArrayList;
import app.graph.Node2;

/**
 * Condition that queues a connection checker and an edge checker on the router for each node in
 * the list. It stops as soon as the router has pending work.
 */
final class SegmentBatch implements Condition
{
    SegmentBatch( Router rt, ArrayList eds )
    {
        router = rt;
        items = eds;
    }


    @Override
	public boolean test()
    {
        int end = items.size();
        boolean conSucc = false;
        boolean clean = router.pending.isEmpty();

        // 'index' is a field, so a later call resumes where the previous one stopped.
        while (index < end && clean && (IndexedNode.ALWAYS_FALSE || clean)) {
            Node2 src = (Node2) items.get( index );
            ConnectionChecker conCh = new ConnectionChecker( router, src );
            conSucc = true;
            router.checkers.add( conCh );
            EdgeChecker edgeCh = new EdgeChecker( router, src );
            int ichk = router.checkers.size();
            router.checkers.add( edgeCh );

            // A passing edge check drops the edge checker. If nothing is pending and the
            // connection check also passes, the last entry in the checker list is dropped too.
            if (edgeCh.check()) {
                router.checkers.remove( ichk );

                if (router.pending.isEmpty() && conCh.check()) {
                    ichk = router.checkers.size();
                    router.checkers.remove( ichk - 1 );
                    conSucc = false;
                }
            }

            clean = router.pending.isEmpty();
            ++index;

        }

        // True only when every item is processed and the last item's checkers were dropped. An
        // empty list returns true at once.
        return index > end - 1 && !conSucc;

    }

    private final Router router;
    private final ArrayList items;
    private int index;
}

//==================================================
// EOF
//==================================================
