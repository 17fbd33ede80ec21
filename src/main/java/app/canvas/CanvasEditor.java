/*
 * Wraps view commands (zoom in, zoom out, fit, undo) as Swing actions for one CanvasView.
 * createAction stores the command string as the action command, and execute matches that string
 * against the constants to pick what the view does. A string that matches none of them does
 * nothing.
 */
package app.canvas;

import java.awt.event.ActionEvent;
import java.awt.Rectangle;

import javax.swing.Action;

/**
 * View commands as actions: zoom in/out (animated), fit the graph into the view, undo.
 */
public class CanvasEditor
{
    public static final String ZOOM_IN = "zoomIn";
    public static final String ZOOM_OUT = "zoomOut";
    public static final String FIT = "fit";
    public static final String UNDO = "undo";

    private final CanvasView view;

    public CanvasEditor(CanvasView view)
    {
        this.view = view;
    }

    public Action createAction(String command)
    {
        CommandAction a = new CommandAction(this, command);
        a.putValue(Action.ACTION_COMMAND_KEY, command);
        return a;
    }

    Object commandFor(ActionEvent e)
    {
        return e.getActionCommand();
    }

    /** Code 2 runs the command animated. */
    void execute(byte code, Object command)
    {
        // Code 2 animates over 300 ms; every other code passes 0 ms.
        long time = code == 2 ? 300 : 0;
        if (ZOOM_IN.equals(command))
        {
            // Zooming in and then out by the same factor of 1.5 returns the zoom to where it
            // started, for example 1.0 to 1.5 and back to 1.0.
            view.animateZoom(view.getZoom() * 1.5, time);
        }
        else if (ZOOM_OUT.equals(command))
        {
            view.animateZoom(view.getZoom() / 1.5, time);
        }
        else if (FIT.equals(command))
        {
            Rectangle r = view.getGraph().nodeBounds();
            double w = view.getCanvasComponent().getWidth();
            double h = view.getCanvasComponent().getHeight();
            // This skips the fit when the graph has no extent or the component has no size yet,
            // which avoids dividing by zero.
            if (r.width > 0 && r.height > 0 && w > 0 && h > 0)
            {
                // The scale is the one that fits the tighter axis, times 0.9 to leave a margin.
                // For example, bounds of 200x100 in an 800x300 component give min(4, 3) × 0.9 =
                // 2.7, centered on the bounds.
                view.animateTo(0.9 * Math.min(w / r.width, h / r.height), r.getCenterX(), r.getCenterY());
            }
        }
        else if (UNDO.equals(command))
        {
            view.undo();
        }
    }
}
