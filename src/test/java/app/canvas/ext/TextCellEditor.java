package app.canvas.ext;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;

import app.canvas.IndexedNode;
import app.canvas.CanvasView;
import app.canvas.NodeCellEditor;

/** A node cell editor written outside the canvas package: a text field with the node's value. */
public class TextCellEditor extends AbstractCellEditor implements NodeCellEditor {
    public final JTextField field = new JTextField();

    public Object getCellEditorValue() {
        return field.getText();
    }

    public JComponent getNodeCellEditorComponent(CanvasView view, IndexedNode node, Object value, boolean selected) {
        field.setText("node " + node.getIndex());
        return field;
    }
}
