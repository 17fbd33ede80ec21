package app.canvas;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Lets a Swing component shown in a view be dragged: handleDrag decides the move, dispatchDrag
 * performs it. Mode 0 = dragging, 1 = released.
 */
class ComponentDragHandler extends MouseAdapter
{
    private final CanvasView view;
    private final JComponent component;
    private Cursor oldCursor;

    ComponentDragHandler(CanvasView view, JComponent component)
    {
        this.view = view;
        this.component = component;
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    JComponent getComponent()
    {
        return component;
    }

    public void mousePressed(MouseEvent e)
    {
        oldCursor = component.getCursor();
        component.setCursor(getDragCursor());
    }

    /** Event coordinates are turned into view coordinates before handleDrag sees them. */
    public void mouseDragged(MouseEvent e)
    {
        handleDrag(toView(e), 0);
    }

    public void mouseReleased(MouseEvent e)
    {
        handleDrag(toView(e), 1);
        component.setCursor(oldCursor);
    }

    private MouseEvent toView(MouseEvent e)
    {
        return javax.swing.SwingUtilities.convertMouseEvent(component, e, view.getCanvasComponent());
    }

    void handleDrag(MouseEvent e, int mode)
    {
    }

    Cursor getDragCursor()
    {
        return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
    }

    /** Moves the component by (dx, dy) pixels and repaints the view. */
    void dispatchDrag(JComponent c, MouseEvent e, int dx, int dy, int mode)
    {
        c.setLocation(c.getX() + dx, c.getY() + dy);
        view.updateView();
    }
}
