package app.canvas;

/**
 * Applied to one label within the given node realizer.
 */
public interface Operation {
    void apply(BasicNodeRealizer node,
               Label2 label);
}
