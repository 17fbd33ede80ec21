package app.canvas;

final class ToggleStateAction implements UndoableAction {
    private final EdgeCollection edges;

    /**
     * The toggle state defaults to false.
     */
    ToggleStateAction(EdgeCollection edges) {
        this(edges, false);
    }

    private final boolean toggleState;

    ToggleStateAction(EdgeCollection edges, boolean toggleState) {
        this.edges = edges;
        this.toggleState = toggleState;
    }

    /**
     * Saves the current state before overwriting it, so undo() restores exactly that value.
     */
    public void execute() {
        previousState = edges.getState();
        edges.setState(toggleState);
    }

    public void undo() {
        edges.setState(previousState);
        edges.getCanvas().getParentGraph().update(edges.getCanvas());
    }

    private boolean previousState;
}
