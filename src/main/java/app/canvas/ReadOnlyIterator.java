/*
 * Iterates the Cloner's items by forwarding hasNext and next. remove always throws, so no item can
 * be removed through it. The inner iterator is taken once, at construction.
 */
package app.canvas;

import java.util.Iterator;

class ReadOnlyIterator implements Iterator {

    private final Iterator inner;

    private final Cloner cloner;

    ReadOnlyIterator(Cloner owner) {
        this.cloner = owner;
        this.inner = Cloner.itemsOf(this.cloner).iterator();
    }

    public boolean hasNext() {
        return this.inner.hasNext();
    }

    public Object next() {
        return this.inner.next();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }
}
