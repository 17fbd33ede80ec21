package app.graph;

import java.util.AbstractSequentialList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Doubly linked list whose cells (ListCell) can be kept by callers for removal in constant time.
 * It is a java.util.List; iterator() gives a cursor that starts on the first element.
 */
public class CellList extends AbstractSequentialList {

    ListCell head;
    ListCell tail;
    int count;

    public CellList() {
    }

    public CellList(Collection c) {
        addAll(c);
    }

    public int size() {
        return count;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public boolean add(Object o) {
        append(o);
        return true;
    }

    public void clear() {
        ListCell c = head;
        while (c != null) {
            ListCell n = c.next;
            c.list = null;
            c = n;
        }
        head = null;
        tail = null;
        count = 0;
        modCount++;
    }

    public Object get(int index) {
        return cellAt(index).value;
    }

    public ObjectCursor iterator() {
        return new Cursor(this);
    }

    public ListIterator listIterator(int index) {
        if (index < 0 || index > count) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + count);
        }
        return new ListCursor(index);
    }

    public boolean remove(Object o) {
        for (ListCell c = head; c != null; c = c.next) {
            if (o == null ? c.value == null : o.equals(c.value)) {
                unlink(c);
                return true;
            }
        }
        return false;
    }

    /** First element, or null on an empty list. */
    public Object first() {
        return head == null ? null : head.value;
    }

    /** Last element, or null on an empty list. */
    public Object last() {
        return tail == null ? null : tail.value;
    }

    public ListCell firstCell() {
        return head;
    }

    public ListCell lastCell() {
        return tail;
    }

    public ListCell cellAt(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + count);
        }
        ListCell c;
        if (index < count / 2) {
            c = head;
            for (int i = 0; i < index; i++) {
                c = c.next;
            }
        } else {
            c = tail;
            for (int i = count - 1; i > index; i--) {
                c = c.prev;
            }
        }
        return c;
    }

    /** Cell after c, or null. */
    public ListCell next(ListCell c) {
        return c.next;
    }

    /** First cell whose element equals o, or null. */
    public ListCell findCell(Object o) {
        for (ListCell c = head; c != null; c = c.next) {
            if (o == null ? c.value == null : o.equals(c.value)) {
                return c;
            }
        }
        return null;
    }

    /** Adds o at the end and returns its cell. */
    public ListCell append(Object o) {
        ListCell c = new ListCell(o);
        linkBefore(c, null);
        return c;
    }

    /** Appends the given cell; a cell still held by a list leaves that list first. */
    public void addCell(ListCell c) {
        if (c.list != null) {
            c.list.unlink(c);
        }
        linkBefore(c, null);
    }

    /** Adds o before ref (at the end if ref is null) and returns the new cell. */
    public ListCell insertBefore(Object o, ListCell ref) {
        ListCell c = new ListCell(o);
        linkBefore(c, ref);
        return c;
    }

    /** Unlinks the cell. The cell keeps its successor, so a cursor on it can still move on. */
    public void remove(ListCell c) {
        unlink(c);
    }

    /** Removes the element under the cursor; the cursor's next move goes to the following one. */
    public void remove(ObjectCursor it) {
        unlink(((Cursor) it).cell);
    }

    public void setValue(ListCell c, Object o) {
        c.value = o;
    }

    public void reverse() {
        ListCell c = head;
        while (c != null) {
            ListCell n = c.next;
            c.next = c.prev;
            c.prev = n;
            c = n;
        }
        c = head;
        head = tail;
        tail = c;
        modCount++;
    }

    /** Stable in-place sort; the cells keep their places, their elements move. */
    public void sort(Comparator cmp) {
        Object[] a = toArray();
        Arrays.sort(a, cmp);
        int i = 0;
        for (ListCell c = head; c != null; c = c.next) {
            c.value = a[i++];
        }
        modCount++;
    }

    public Object[] toArray() {
        Object[] a = new Object[count];
        int i = 0;
        for (ListCell c = head; c != null; c = c.next) {
            a[i++] = c.value;
        }
        return a;
    }

    void linkBefore(ListCell c, ListCell ref) {
        if (ref != null && ref.list != this) {
            throw new IllegalArgumentException("cell is not in this list");
        }
        c.list = this;
        c.next = ref;
        c.prev = ref == null ? tail : ref.prev;
        if (c.prev == null) {
            head = c;
        } else {
            c.prev.next = c;
        }
        if (ref == null) {
            tail = c;
        } else {
            ref.prev = c;
        }
        count++;
        modCount++;
    }

    void unlink(ListCell c) {
        if (c.list != this) {
            throw new IllegalArgumentException("cell is not in this list");
        }
        if (c.prev == null) {
            head = c.next;
        } else {
            c.prev.next = c.next;
        }
        if (c.next == null) {
            tail = c.prev;
        } else {
            c.next.prev = c.prev;
        }
        // c.next stays, so a cursor standing on c can still advance.
        c.prev = null;
        c.list = null;
        count--;
        modCount++;
    }

    /** Cursor over the cells of a list. */
    static class Cursor implements ObjectCursor {

        final CellList list;
        ListCell cell;
        ListCell last;

        Cursor(CellList list) {
            this.list = list;
            this.cell = list.head;
        }

        public boolean hasNext() {
            return cell != null;
        }

        public Object current() {
            if (cell == null) {
                throw new NoSuchElementException();
            }
            return cell.value;
        }

        public void advance() {
            if (cell != null) {
                last = cell;
                cell = cell.next;
                // skip cells removed after this cursor passed their predecessor
                while (cell != null && cell.list != list) {
                    cell = cell.next;
                }
            }
        }

        public Object next() {
            Object o = current();
            advance();
            return o;
        }

        /** Removes the element last returned by next(). */
        public void remove() {
            if (last == null || last.list != list) {
                throw new IllegalStateException();
            }
            list.unlink(last);
            last = null;
        }

        public void reset() {
            cell = list.head;
            last = null;
        }
    }

    /** java.util.ListIterator over the cells, used by the index-based List methods. */
    class ListCursor implements ListIterator {

        ListCell nextCell;
        ListCell lastCell;
        int index;

        ListCursor(int index) {
            this.index = index;
            this.nextCell = index == count ? null : cellAt(index);
        }

        public boolean hasNext() {
            return index < count;
        }

        public Object next() {
            if (nextCell == null) {
                throw new NoSuchElementException();
            }
            lastCell = nextCell;
            nextCell = nextCell.next;
            index++;
            return lastCell.value;
        }

        public boolean hasPrevious() {
            return index > 0;
        }

        public Object previous() {
            if (index == 0) {
                throw new NoSuchElementException();
            }
            nextCell = nextCell == null ? tail : nextCell.prev;
            lastCell = nextCell;
            index--;
            return lastCell.value;
        }

        public int nextIndex() {
            return index;
        }

        public int previousIndex() {
            return index - 1;
        }

        public void remove() {
            if (lastCell == null) {
                throw new IllegalStateException();
            }
            if (lastCell == nextCell) {
                nextCell = nextCell.next;
            } else {
                index--;
            }
            unlink(lastCell);
            lastCell = null;
        }

        public void set(Object o) {
            if (lastCell == null) {
                throw new IllegalStateException();
            }
            lastCell.value = o;
        }

        public void add(Object o) {
            linkBefore(new ListCell(o), nextCell);
            index++;
            lastCell = null;
        }
    }
}
