/*
 * Merges two iterators into one pass that yields each object at most once, draining one fully
 * before the other; the incoming flag picks which comes first.
 */
package app.canvas;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import app.util.FilterIterator;

/**
 * The items of two iterators, each once: first then second for incoming, else second then first.
 */
class EdgeChain implements Iterator {
    private final Iterator earlier;
    private final Iterator later;
    /**
     * Keyed by identity, so equal but distinct objects are both yielded.
     */
    private final Map seen = new IdentityHashMap();
    private Object pending;

    EdgeChain(FilterIterator first, FilterIterator second, boolean incoming) {
        this.earlier = incoming ? first : second;
        this.later = incoming ? second : first;
    }

    public boolean hasNext() {
        // Pulls until an unseen object turns up, so repeated hasNext calls lose nothing.
        while (pending == null && (earlier.hasNext() || later.hasNext())) {
            Object o = earlier.hasNext() ? earlier.next() : later.next();
            if (seen.put(o, o) == null) {
                pending = o;
            }
        }
        return pending != null;
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object o = pending;
        pending = null;
        return o;
    }
}
