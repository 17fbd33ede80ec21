/*
 * Undoable set of a node's state flag. execute records the old state before setting the new one.
 */
package app.canvas;

final class ToggleStateAction implements UndoableAction {
    private final BasicNodeRealizer node;

    ToggleStateAction(BasicNodeRealizer node) {
        // Without an explicit state, execute sets the state to false.
        this(node, false);
    }

    private final boolean toggleState;

    ToggleStateAction(BasicNodeRealizer node, boolean toggleState) {
        this.node = node;
        this.toggleState = toggleState;
    }

    public void execute() {
        previousState = node.getState();
        node.setState(toggleState);
    }

    public void undo() {
        node.setState(previousState);
        // After restoring the state, the canvas hierarchy is updated.
        node.getCanvas().getHierarchy().update(node.getCanvas());
    }

    private boolean previousState;
}
