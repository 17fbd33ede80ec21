package app.graph;

/** One cell of a CellList: holds an element and links to its neighbours. */
public class ListCell {

    Object value;
    ListCell prev;
    ListCell next;
    CellList list;

    ListCell(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
