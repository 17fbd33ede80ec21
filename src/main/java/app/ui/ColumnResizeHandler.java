package app.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.table.TableColumn;

/**
 * Drags the border between the middle and right columns. The table must have at least three
 * columns, because columns 0 to 2 are captured when the handler is built.
 */
final class ColumnResizeHandler extends MouseAdapter implements MouseMotionListener {
    /* the table we are driving */
    private final ColumnTable table;

    /* shared columns from the column model */
    final TableColumn leftColumn;
    final TableColumn middleColumn;
    final TableColumn rightColumn;

    /** Cursor state */
    private boolean resizeCursor;

    /** Drag state */
    private boolean pressed;
    private int dragX;
    private long pressTime;

    public ColumnResizeHandler(ColumnTable table) {
        this.table = table;

        leftColumn = table.getColumnModel().getColumn(0);
        middleColumn = table.getColumnModel().getColumn(1);
        rightColumn = table.getColumnModel().getColumn(2);

        resizeCursor = false;
        pressed = false;

        // -1 means no drag has happened. resizeColumns then only repaints.
        dragX = -1;
    }

    /**
     * Hook MouseExit.
     * @param evt MouseEvent.
     */
    public void mouseExited(MouseEvent evt) {
        if (!isPressed())
            setResizeCursor(false);
    }

    /**
     * Hook MousePressed.
     * @param evt MouseEvent.
     */
    public void mousePressed(MouseEvent evt) {
        if (isResizeCursor() && isOnHandle(evt)) {
            // A press while a cell is being edited never starts a drag.
            if (table.isEditing()) {        // don't begin a drag while editing
                setResizeCursor(false);        // turn the cursor off though
            } else
                beginPress();
        }
    }

    /**
     * Hook MouseReleased.
     * @param evt MouseEvent.
     */
    public void mouseReleased(MouseEvent evt) {
        if (isPressed()) {
            endPress();
            setResizeCursor(false);
        }
    }

    /**
     * Hook MouseDragged.
     * @param evt MouseEvent.
     */
    public void mouseDragged(MouseEvent evt) {
        // drags and presses are ignored unless you're over the handle
        // or already dragging
        if (!isResizeCursor() && !isPressed())
            return;

        // get the drag position
        int eventX = evt.getPoint().x;

        // enough room inside the two extrema to accomodate our minimum width?
        int minX = Math.max(leftColumn.getWidth() + middleColumn.getMinWidth(), table.getWidth() - Math.min(100000, rightColumn.getMaxWidth()));

        // Max widths are capped at 100000 so the additions cannot overflow, since the default
        // TableColumn max is Integer.MAX_VALUE. Example: left 100, mins 15, table 500 gives an
        // allowed range of 115..485.
        int maxX = Math.min(leftColumn.getWidth() + Math.min(100000, middleColumn.getMaxWidth()), table.getWidth() - rightColumn.getMinWidth());

        // Positions outside the range are ignored and leave dragX unchanged.
        if (eventX < minX || eventX > maxX)
            return;

        dragX = eventX;
        resizeColumns();
    }

    /**
     * Hook MoseMoved.
     * @param evt MouseEvent.
     */
    public void mouseMoved(MouseEvent evt) {
        setResizeCursor(!table.isEditing() && isOnHandle(evt));
    }

    /**
     * Accessor.
     * @return True if the resize cursor is on.
     */
    public boolean isResizeCursor() {
        return resizeCursor;
    }

    /**
     * Turns the resize cursor on or off.
     * @param turnOn True to turn cursor on.
     * 
     * @see #isResizeCursor
     */
    public void setResizeCursor(boolean turnOn) {
        if (resizeCursor != turnOn) {
            resizeCursor = turnOn;
            if (resizeCursor)
                table.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR)); else
                table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Accessor.
     * @return True if the resize is press active.
     */
    public boolean isPressed() {
        return pressed;
    }

    /**
     * Terminates the resize press. No resize activity is done as
     * a result.
     * 
     * @see #isPressed
     */
    public void endDrag() {
        pressed = false;
        setResizeCursor(false);
        table.repaint();
    }

    /**
     * Starts a resize press.
     * 
     * @see #endPress
     * @see #isPressed
     * @see #endDrag
     */
    private void beginPress() {
        pressed = true;
        pressTime = System.currentTimeMillis();
    }

    /**
     * Finishes a resize press. Cancels the pressed state and
     * executes the resize if the press was short.
     * 
     * @see #beginPress
     * @see #isPressed
     * @see #endDrag
     */
    private void endPress() {
        pressed = false;

        // a quick press resizes to the last drag position
        long elapsed = System.currentTimeMillis() - pressTime;
        // A press under 400 ms applies the last dragX. A longer press is dropped through endDrag,
        // which only repaints.
        if (elapsed < 400L)
            resizeColumns(); else        // endDrag will repaint the table
            endDrag();
    }

    /**
     * Tests whether the x-position of the mouse is over an active
     * handle.
     * @param evt The MouseEvent.
     * @return True if on handle.
     */
    private boolean isOnHandle(MouseEvent evt) {
        return isOnHandleAt(evt.getPoint().x);
    }

    /**
     * Tests whether the x-position of the mouse is over an active
     * handle.
     * @param x Position
     * @return True if on handle.
     */
    private boolean isOnHandleAt(int x) {
        int expectedX = leftColumn.getWidth() + middleColumn.getWidth();
        // The handle is a handleWidth-wide strip ending at the middle column's right edge. Both
        // ends are excluded.
        return x > expectedX - ColumnTable.handleWidth() && x < expectedX;
    }

    /**
     * Resize the columns based on the drag position. The middle column
     * ends at the drag position and the right column takes the rest of
     * the table width. Not only must the column widths be modified,
     * but BOTH the actual and preferred values must be changed, so that
     * when the table is resized we won't undo the column's resize.
     */
    private void resizeColumns() {
        // bail on invalid values
        if (dragX < 0 || dragX > table.getWidth()) {
            table.repaint();
            return;
        }

        // new widths of the middle and right columns
        int middleWidth = dragX - leftColumn.getWidth();
        int rightWidth = table.getWidth() - dragX;
        // The width and preferred width of both columns change together under the AWT tree lock.
        synchronized (table.getTreeLock()) {
            middleColumn.setWidth(middleWidth);
            middleColumn.setPreferredWidth(middleWidth);

            rightColumn.setWidth(rightWidth);
            rightColumn.setPreferredWidth(rightWidth);
        }

        // repaint the table
        table.repaint();
    }
}
