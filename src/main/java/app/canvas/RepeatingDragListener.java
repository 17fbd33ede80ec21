/*
 * Timer-driven autoscroll during a drag. Each tick shifts the view by the stored deltas, scaled
 * down by zoom, then redispatches a drag event at the last mouse position so the drag logic runs
 * again on the moved view.
 */
package app.canvas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

final class RepeatingDragListener implements ActionListener {
    private final AbstractEditor editor;
    MouseEvent lastEvent;

    RepeatingDragListener(AbstractEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        if (editor.view != null) {
            final Point2D offset = editor.view.getViewPoint();
            final double zoom = editor.view.getZoom();
            // Dividing by zoom times 3 turns a screen delta into a smaller world shift: deltaX 30
            // at zoom 2 moves the view point by 5.
            editor.view.setViewPoint(offset.getX() +
                         deltaX / (zoom * 3.0),
                         offset.getY() +
                         deltaY / (zoom * 3.0));
            editor.view.updateView();

            // Read once into a local so the whole block uses one event, even if the field is
            // reassigned meanwhile.
            final MouseEvent lastEvent = this.lastEvent;
            if (lastEvent != null) {
                MouseEvent mouseEvent = null;

                if (!AbstractEditor.isLegacyEvents()) {
                    try {
                        mouseEvent = new MouseEvent(
                            editor.view.getCanvasComponent(),
                            MouseEvent.MOUSE_DRAGGED,
                            e.getWhen(),
                            lastEvent.getModifiers(),
                            lastEvent.getX(), lastEvent.getY(),
                            lastEvent.getClickCount(),
                            lastEvent.isPopupTrigger(),
                            lastEvent.getButton());
                    } catch (LinkageError le) {
                        // If the runtime lacks the constructor that takes a button, the shared
                        // legacy flag is set, and this and later ticks use the eight-argument
                        // constructor.
                        AbstractEditor.setLegacyEvents(true);
                    }
                }
                if (AbstractEditor.isLegacyEvents()) {
                    // The legacy event carries timestamp 0 and no button information.
                    mouseEvent = new MouseEvent(
                        editor.view.getCanvasComponent(),
                        MouseEvent.MOUSE_DRAGGED,
                        0L,
                        lastEvent.getModifiers(),
                        lastEvent.getX(), lastEvent.getY(),
                        lastEvent.getClickCount(),
                        lastEvent.isPopupTrigger());
                }
                editor.view.getCanvasComponent().dispatchEvent(mouseEvent);
            }
        }
    }

    int deltaX;
    int deltaY;
}
