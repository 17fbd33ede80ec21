package app.canvas;

/**
 * Cursor over handles.
 */
public interface HandleCursor {
    boolean hasNext();

    void advance();

    Handle current();
}
