package app.ui;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows an icon option's value, with a button that resets it to the empty value. A value change
 * is reported as property "value" unless the panel is suppressed.
 */
public class IconOptionPanel extends JPanel {
    final JLabel iconLabel = new JLabel();
    final JButton emptyButton;
    private Object value;
    private boolean suppressed;

    public IconOptionPanel(String emptyLabel, Object emptyValue) {
        value = emptyValue;
        emptyButton = new JButton(new EmptyValueAction(this, emptyLabel, emptyValue));
        add(iconLabel);
        add(emptyButton);
    }

    static void setSuppressed(IconOptionPanel panel, boolean suppressed) {
        panel.suppressed = suppressed;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        Object old = this.value;
        this.value = value;
        iconLabel.setIcon(value instanceof Icon ? (Icon) value : null);
        if (!suppressed)
            firePropertyChange("value", old, value);
    }
}
