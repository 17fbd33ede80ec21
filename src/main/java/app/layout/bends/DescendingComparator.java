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
        EdgeBounds eb = (EdgeBounds) object;
        EdgeBounds eb1 = (EdgeBounds) object1;
        // The negation yields descending order of bounds. The builder is never consulted.
        return -Ordering.compare(eb.getWeight(),
                                           eb1.getWeight());
    }
}
