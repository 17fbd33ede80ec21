package app.canvas;

/**
 * Node-realizer view used by ports and comparators; BasicNodeRealizer implements it.
 */
public interface IndexedNode {
    /** A constant that is always false. */
    boolean ALWAYS_FALSE = false;

    int getIndex();
}
