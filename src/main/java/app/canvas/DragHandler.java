/*
 * Drags one component that belongs to a DragSelection. Mouse positions are mapped to world
 * coordinates, the selection computes the offset for the component, and ComponentDragHandler gets
 * the drag only when an offset is found.
 */
package app.canvas;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

final class DragHandler extends ComponentDragHandler
{
  private final DragSelection selection;
  private final CanvasView view;
  
 
  DragHandler(final CanvasView view, final DragSelection selection, final JComponent draggedLink)
  {
    super(view,draggedLink);
    this.view = view;
    this.selection = selection;
  }

  public void handleDrag( final MouseEvent event, final int mode)
  {
    final Rectangle2D.Double modelSel = new Rectangle2D.Double();
    selection.getBounds(modelSel);
    final double x = view.toWorldX(event.getX());
    final double y = view.toWorldY(event.getY());
    final Point offset = new Point();
    // findOffset fills offset and reports whether a drag applies. When it returns false, the event
    // is dropped.
    final boolean dragged = selection.findOffset(getComponent(), x, y,offset);
    if (dragged)
    {
      super.dispatchDrag(getComponent(), event, offset.x, offset.y, mode);    
    }
  }
  
  public Cursor getDragCursor()
  {
      return getComponent().getCursor();
  }
}
