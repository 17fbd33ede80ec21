package app.canvas;

/**
 * A change that can be done and taken back.
 */
interface UndoableAction
{
    void execute();

    void undo();
}
