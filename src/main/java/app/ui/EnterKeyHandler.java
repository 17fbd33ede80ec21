package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyHandler extends KeyAdapter {
    private final SubmitDialog dialog;

    EnterKeyHandler(SubmitDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Handles a key press.
     * 
     * @param e the key event to base the action on.
     */
    public void keyPressed(KeyEvent e) {
        if (KeyEvent.VK_ENTER == e.getKeyCode()) {
            // if it was entered and no modifier was down
            if (0 == e.getModifiers())
                dialog.submit();
        }
    }
}
