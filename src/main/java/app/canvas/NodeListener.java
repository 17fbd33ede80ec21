package app.canvas;

/**
 * Told when a node realizer gets another configuration.
 */
public interface NodeListener {
    void onConfigChanged(NodeRealizer realizer);
}
