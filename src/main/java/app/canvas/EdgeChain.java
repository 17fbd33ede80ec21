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
    private final Iterator a;
    private final Iterator b;
    private final Map seen = new IdentityHashMap();
    private Object pending;

    EdgeChain(FilterIterator first, FilterIterator second, boolean incoming) {
        this.a = incoming ? first : second;
        this.b = incoming ? second : first;
    }

    public boolean hasNext() {
        while (pending == null && (a.hasNext() || b.hasNext())) {
            Object o = a.hasNext() ? a.next() : b.next();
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
