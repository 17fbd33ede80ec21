package app.graph;

/** One cell of a CellSet: holds an element and links to its neighbours. */
public class BendPoint {

    Object value;
    BendPoint prev;
    BendPoint next;
    CellSet list;

    BendPoint(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
