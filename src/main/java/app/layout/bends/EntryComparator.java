/*
 * Orders segment records ascending by the position of their source. Only source.position is read,
 * so records with equal positions compare as 0.
 */
package app.layout.bends;

import app.util.Ordering;

import java.util.Comparator;

class EntryComparator implements Comparator {
    private final OrthogonalEdgeRouter router;

    EntryComparator(OrthogonalEdgeRouter iRouter) {
        router = iRouter;
    }

    public int compare(Object object, Object object1) {
        SegmentRecord first = (SegmentRecord) object;
        SegmentRecord second = (SegmentRecord) object1;
        return Ordering.compare(first.source.position, second.source.position);
    }
}
