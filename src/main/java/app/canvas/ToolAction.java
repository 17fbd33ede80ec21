/*
 * Swing action that, when performed, calls the tool handler's apply with the byte 0 and the target
 * the handler derives from the event.
 */
package app.canvas;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToolAction extends AbstractAction {

    private final ToolHandler toolHandler;

    ToolAction(final ToolHandler toolHandler, String name) {
        super(name);
        this.toolHandler = toolHandler;
    }

    public void actionPerformed(ActionEvent event) {
        toolHandler.apply(
            (byte) 0,
            toolHandler.targetOf(event));
    }
}
