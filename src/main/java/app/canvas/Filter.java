package app.canvas;

/**
 * Decides which nodes and edges a filtered copy takes.
 */
interface Filter {
    boolean acceptInsertion(Object element);
}
