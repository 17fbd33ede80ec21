package app.canvas;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToolAction extends AbstractAction {

    private final ToolHandler this$0;

    ToolAction(final ToolHandler toolHandler, String name) {
        super(name);
        this$0 = toolHandler;
    }

    /**
     * Every action is applied with code 0, and the target comes from the event.
     */
    public void actionPerformed(ActionEvent event) {
        this$0.apply(
            (byte) 0,
            this$0.targetOf(event));
    }
}
