package app.ui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Path field of a file option with a browse button. The value lives in the option store under
 * OptionStore.VALUE_KEY; typing in the field makes the panel dirty until a value is set.
 */
public class FileOptionPanel extends JPanel implements DocumentListener {
    final JTextField pathField = new JTextField(24);
    final JButton browseButton = new JButton("...");
    final OptionStore options;
    private boolean dirty;

    public FileOptionPanel(OptionStore options) {
        super(new BorderLayout());
        this.options = options;
        Object value = options.get(OptionStore.VALUE_KEY);
        if (value != null)
            pathField.setText(value.toString());
        pathField.getDocument().addDocumentListener(this);
        browseButton.addActionListener(new FileChooserAction(this));
        add(pathField, BorderLayout.CENTER);
        add(browseButton, BorderLayout.EAST);
    }

    OptionStore getStore() {
        return options;
    }

    JComponent getDialogParent() {
        return this;
    }

    /**
     * Writes the value to the store and shows it in the path field.
     */
    void setValue(Object value) {
        options.put(OptionStore.VALUE_KEY, value);
        pathField.setText(value == null ? "" : value.toString());
    }

    boolean isDirty() {
        return dirty;
    }

    void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void insertUpdate(DocumentEvent e) {
        dirty = true;
    }

    public void removeUpdate(DocumentEvent e) {
        dirty = true;
    }

    public void changedUpdate(DocumentEvent e) {
        dirty = true;
    }
}
