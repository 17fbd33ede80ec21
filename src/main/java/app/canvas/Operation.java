package app.canvas;

/**
 * Applied to one label within the given edge collection.
 */
public interface Operation {
    void apply(EdgeCollection model,
               Label2 element);
}
