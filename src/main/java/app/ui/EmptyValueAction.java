/*
 * Action whose press clears the panel's suppressed flag, then sets the panel's value to the empty
 * value given at construction.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EmptyValueAction extends AbstractAction {
    private final IconOptionPanel panel;
    private final Object emptyIconValue;

    // constructor
    EmptyValueAction(IconOptionPanel iconOptionPanel, String label, Object emptyValue) {
        super(label);
        panel = iconOptionPanel;
        emptyIconValue = emptyValue;
    }

    public void actionPerformed(ActionEvent ev) {
        IconOptionPanel.setSuppressed(panel, false);
        panel.setValue(emptyIconValue);
    }
}
