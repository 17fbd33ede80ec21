/*
 * Undoable change to an edge's enabled flag. execute disables the edge, and undo applies the state
 * passed at construction.
 */
package app.canvas;

final class EnabledStateAction implements UndoableAction {
    private final Polyline edge;
    private final boolean enabledState;

    EnabledStateAction(Polyline edge, boolean enabledState) {
        this.edge = edge;
        this.enabledState = enabledState;
    }

    public void execute() {
        edge.setEnabled(false);
    }

    public void undo() {
        edge.setEnabled(enabledState);
    }

}
