package app.canvas;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.GraphListener;

/**
 * Stops a bend drag when the edge being edited, or one of its end nodes, leaves the graph.
 */
class BendGraphListener implements GraphListener
{
    private final BendEditor editor;

    BendGraphListener(BendEditor editor)
    {
        this.editor = editor;
    }

    public void graphChanged(Graph graph, int type, Object element)
    {
        Polyline p = BendEditor.getActivePathOf(editor);
        if (p == null || (type != EDGE_REMOVED && type != NODE_REMOVED))
        {
            return;
        }
        Edge e = p.edge();
        if (element == e || element == e.getSource() || element == e.getTarget())
        {
            BendEditor.resetEditingOf(editor);
        }
    }
}
