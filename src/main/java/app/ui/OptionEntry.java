package app.ui;

import javax.swing.JComponent;

/**
 * Entry of an option list that can provide an editor component.
 */
interface OptionEntry {
    JComponent getComponent();
}
