package app.canvas;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

/**
 * Switches a view between edit modes: each tool is an action named after it.
 */
public class ToolHandler
{
    private final CanvasView view;
    private final Map tools = new HashMap();

    public ToolHandler(CanvasView view)
    {
        this.view = view;
    }

    /** Registers a mode under a name; the action installs it. */
    public Action addTool(String name, AbstractEditor mode)
    {
        tools.put(name, mode);
        ToolAction a = new ToolAction(this, name);
        a.putValue(Action.ACTION_COMMAND_KEY, name);
        return a;
    }

    Object targetOf(ActionEvent e)
    {
        return tools.get(e.getActionCommand());
    }

    /** Code 0 makes the target the view's mode, returning to the current one when done. */
    void apply(byte code, Object target)
    {
        if (code == 0 && target != null)
        {
            AbstractEditor mode = (AbstractEditor) target;
            if (view.getMode() != null && view.getMode() != mode)
            {
                mode.setParent(view.getMode());
            }
            view.setMode(mode);
        }
    }
}
