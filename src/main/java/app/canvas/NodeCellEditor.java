package app.canvas;

import javax.swing.CellEditor;
import javax.swing.JComponent;

public interface NodeCellEditor extends CellEditor
{
    /**
     * Returns the component that edits the value of the given node. selected is passed through
     * unchanged.
     */
    public JComponent getNodeCellEditorComponent(CanvasView view,
                                                IndexedNode node,
                                                Object value,
                                                boolean selected);
}

//==================================================
// EOF
//==================================================
