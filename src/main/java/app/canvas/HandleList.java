package app.canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of a path's handles. Positions are plain indices.
 */
public class HandleList {
    private final List items = new ArrayList();

    public int size() {
        return items.size();
    }

    public Object get(int i) {
        return items.get(i);
    }

    public Handle first() {
        return items.isEmpty() ? null : (Handle) items.get(0);
    }

    public Handle last() {
        return items.isEmpty() ? null : (Handle) items.get(items.size() - 1);
    }

    public int firstIndex() {
        return 0;
    }

    public int lastIndex() {
        return items.size() - 1;
    }

    /** Index of the handle by identity, -1 when absent. */
    public int indexOf(Handle h) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == h) {
                return i;
            }
        }
        return -1;
    }

    /** A position below 0 inserts at the front. */
    public void insertBefore(Handle h, int pos) {
        items.add(Math.max(0, Math.min(pos, items.size())), h);
    }

    /** A position below 0 or past the end appends. */
    public void insertAfter(Handle h, int pos) {
        if (pos < 0 || pos >= items.size()) {
            items.add(h);
        } else {
            items.add(pos + 1, h);
        }
    }

    public void add(Handle h) {
        items.add(h);
    }

    public boolean remove(Handle h) {
        int i = indexOf(h);
        if (i < 0) {
            return false;
        }
        items.remove(i);
        return true;
    }
}
