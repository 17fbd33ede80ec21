package app.layout.bends;

import java.util.Comparator;

import app.util.Ordering;

class DescendingComparator
    implements Comparator {
    private final BusRouteBuilder builder;

    DescendingComparator(BusRouteBuilder iBuilder) {
        builder = iBuilder;
    }

    public int compare(Object object, Object object1) {
        BusCandidate eb = (BusCandidate) object;
        BusCandidate eb1 = (BusCandidate) object1;
        // The negation yields descending order of length. The builder is never consulted.
        return -Ordering.compare(eb.getLength(),
                                           eb1.getLength());
    }
}
