/*
 * Swing action that passes each event to the editor's execute, together with a fixed byte and the
 * editor's command for that event.
 */
package app.canvas;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction {
    private final CanvasEditor editor;

    CommandAction(CanvasEditor editor, String name) {
        super(name);
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent event) {
        editor.execute((byte)2, editor.commandFor(event));
    }
}
