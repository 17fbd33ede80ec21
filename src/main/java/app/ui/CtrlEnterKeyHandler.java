package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Submits the dialog on a control-enter press.
 */
class CtrlEnterKeyHandler extends KeyAdapter {
    private final SubmitDialog dialog;

    CtrlEnterKeyHandler(SubmitDialog dialog) {
        this.dialog = dialog;
    }

    /**
    * Handles a key press. Submits only when enter is pressed with
    * control as the only modifier.
    */
    public void keyPressed(KeyEvent e) {
        if (KeyEvent.VK_ENTER == e.getKeyCode()) {
            // if it was entered and control was down
            if (KeyEvent.CTRL_MASK == e.getModifiers()) {
                dialog.submit();
            }
        }
    }
}
