package app.canvas.hierarchy;

/**
 * Configuration role key: open/closed state of a group node.
 */
public interface NodeState {
}
