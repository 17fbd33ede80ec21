/*
 * Drives a ColumnTable with synthetic mouse events on the event dispatch thread to check dragging
 * the border between its second and third columns. Each test starts from a shown table 300 pixels
 * wide with three columns. The second column is expected to be 130 wide, with its right border at
 * x 170. The helpers send events straight to the table and read widths back from its column model.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ColumnTableTest {
    private JFrame frame;
    private ColumnTable table;

    @BeforeEach
    void show() throws Throwable {
        Edt.run(new Runnable() {
            public void run() {
                table = new ColumnTable(new DefaultTableModel(3, 3), 40);
                frame = new JFrame();
                frame.getContentPane().setLayout(null);
                frame.getContentPane().add(table);
                // With the null layout, setBounds fixes the table at 300 by 60 pixels, and the
                // column widths below always add up to 300.
                table.setBounds(0, 0, 300, 60);
                frame.setSize(400, 200);
                frame.setVisible(true);
            }
        });
    }

    @AfterEach
    void hide() throws Throwable {
        Edt.run(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }

    private void mouse(int id, int x) {
        // A plain move carries no button, while press, drag and release carry the left-button
        // mask; all of them are at y 10.
        int mods = id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
        table.dispatchEvent(new MouseEvent(table, id, System.currentTimeMillis(), mods, x, 10, 1, false, MouseEvent.BUTTON1));
    }

    private int width(int column) {
        return table.getColumnModel().getColumn(column).getWidth();
    }

    private void drag(int from, int to) {
        // A move over the strip is what puts up the resize cursor, so each drag sends one before
        // the press.
        mouse(MouseEvent.MOUSE_MOVED, from);
        mouse(MouseEvent.MOUSE_PRESSED, from);
        mouse(MouseEvent.MOUSE_DRAGGED, to);
        mouse(MouseEvent.MOUSE_RELEASED, to);
    }

    @Test
    void dragMovesMiddleRightBorder() throws Throwable {
        Edt.run(new Runnable() {
            public void run() {
                assertEquals(130, width(1));
                mouse(MouseEvent.MOUSE_MOVED, 168);
                assertEquals(Cursor.E_RESIZE_CURSOR, table.getCursor().getType());
                // The border lands where the pointer stops, not 52 pixels further: 220 minus the
                // first column's 40 makes the second column 180, leaving 300 - 40 - 180 = 80 for
                // the third.
                drag(168, 220);
                assertEquals(Cursor.DEFAULT_CURSOR, table.getCursor().getType());
            }
        });
        // the widths hold after the table is laid out again
        Edt.run(new Runnable() {
            public void run() {
                table.doLayout();
                TableColumnModel m = table.getColumnModel();
                assertEquals(40, width(0));
                assertEquals(180, width(1));
                assertEquals(80, width(2));
                // The drag also set the preferred width, not only the current one.
                assertEquals(180, m.getColumn(1).getPreferredWidth());
                // the border follows the pointer up to the right column's minimum width
                drag(218, 270);
                // 218 lies in the strip of the new border at 220, and releasing at 270 gives 270 -
                // 40 = 230, leaving 30 for the right column.
                assertEquals(230, width(1));
                assertEquals(30, width(2));
            }
        });
    }

    @Test
    void noDragOffHandleOutOfRangeOrWhileEditing() throws Throwable {
        Edt.run(new Runnable() {
            public void run() {
                // the strip ends before the border at 170
                drag(170, 220);
                // 165 is five pixels left of the border and also outside the strip, so neither
                // drag changes the width.
                drag(165, 220);
                assertEquals(130, width(1));
                // the right column keeps its minimum width
                drag(168, 290);
                // At 290 the right column would be only 10 wide; the whole drag is refused rather
                // than clamped, so the width stays at 130.
                assertEquals(130, width(1));
                // With an editor open in the third column, a drag from inside the strip neither
                // shows the resize cursor nor changes any width.
                table.editCellAt(0, 2);
                drag(168, 220);
                assertEquals(Cursor.DEFAULT_CURSOR, table.getCursor().getType());
                assertEquals(130, width(1));
            }
        });
    }
}
