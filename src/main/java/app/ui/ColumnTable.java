package app.ui;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Table of three columns: a fixed-width left column and two columns whose common border is
 * dragged in the table itself through a ColumnResizeHandler.
 */
public class ColumnTable extends JTable {
    /**
     * @param model a model of at least three columns
     * @param leftWidth the fixed width of the left column
     */
    public ColumnTable(TableModel model, int leftWidth) {
        super(model);
        // the handler holds columns 0 to 2, so they must stay in place
        getTableHeader().setReorderingAllowed(false);
        TableColumn left = getColumnModel().getColumn(0);
        left.setMinWidth(leftWidth);
        left.setMaxWidth(leftWidth);
        left.setPreferredWidth(leftWidth);

        ColumnResizeHandler handler = new ColumnResizeHandler(this);
        addMouseListener(handler);
        addMouseMotionListener(handler);
    }

    /**
     * Width in pixels of the grab strip that ends at the middle column's right edge.
     */
    static int handleWidth() {
        return 5;
    }
}
