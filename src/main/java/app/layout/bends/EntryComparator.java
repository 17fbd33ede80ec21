package app.layout.bends;

import app.util.Ordering;

import java.util.Comparator;

class EntryComparator implements Comparator {
    private final OrthogonalEdgeRouter router;

    EntryComparator(OrthogonalEdgeRouter iRouter) {
        router = iRouter;
    }

    /**
     * Orders records by the position of their source only; the router passed to the constructor is
     * never consulted.
     */
    public int compare(Object object, Object object1) {
        SegmentRecord SR = (SegmentRecord) object;
        SegmentRecord SR1 = (SegmentRecord) object1;
        return Ordering.compare(SR.source.position, SR1.source.position);
    }
}
