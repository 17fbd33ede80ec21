package app.canvas;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.graph.GraphListener;

/**
 * When the view shows another graph, moves the bend editor's graph listener to it; a drag on the
 * old graph is dropped.
 */
class GraphChangeListener implements PropertyChangeListener
{
    private final BendEditor editor;

    GraphChangeListener(BendEditor editor)
    {
        this.editor = editor;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        GraphListener l = BendEditor.getGraphListener(editor);
        if (l != null)
        {
            if (e.getOldValue() != null)
            {
                ((DefaultGraph) e.getOldValue()).removeListener(l);
            }
            if (e.getNewValue() != null)
            {
                ((DefaultGraph) e.getNewValue()).addListener(l);
            }
            else
            {
                BendEditor.setGraphListener(editor, null);
            }
        }
        if (BendEditor.getActivePathOf(editor) != null)
        {
            BendEditor.resetEditingOf(editor);
        }
    }
}
