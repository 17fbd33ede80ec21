package app.canvas;

/**
 * Node-realizer view used by ports and comparators; EdgeCollection implements it.
 */
public interface Axis {
    /** Opaque flag; stays false. */
    boolean FLAG = false;

    int getIndex();
}
