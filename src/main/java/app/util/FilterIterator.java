/*
 * Lazily filters another iterator. hasNext pulls source elements until the condition accepts one
 * and parks it in pending. next hands that element over and clears the slot, so repeated hasNext
 * calls never skip or re-test elements.
 */
package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterator over the elements of a source iterator that the condition accepts. */
public class FilterIterator implements Iterator {

    private final Iterator source;
    private final Filter condition;
    private Object pending;
    private boolean hasPending;

    public FilterIterator(Iterator source, Filter condition) {
        this.source = source;
        this.condition = condition;
    }

    public boolean hasNext() {
        // Stops as soon as one element is parked, so a second hasNext before next neither advances
        // the source nor calls accept again.
        while (!hasPending && source.hasNext()) {
            Object o = source.next();
            if (condition.accept(o)) {
                pending = o;
                hasPending = true;
            }
        }
        return hasPending;
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object o = pending;
        // Clearing the slot lets the following hasNext look for a new match instead of returning
        // this one twice.
        pending = null;
        hasPending = false;
        return o;
    }

    public void remove() {
        // Rejected because the source has already moved past the returned element.
        throw new UnsupportedOperationException();
    }
}
