package app.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Modal dialog asking for a number and a note. Enter in the number field, Ctrl+Enter in the
 * note area (where Enter starts a new line) or the OK button submits it.
 */
public class SubmitDialog extends JDialog implements ActionListener {
    public final JTextField numberField = new JTextField(12);
    public final JTextArea noteArea = new JTextArea(4, 24);
    final JButton okButton = new JButton("OK");
    private boolean submitted;

    /**
     * @param locale the locale whose decimal separator the number field takes
     */
    public SubmitDialog(Frame owner, String title, Locale locale) {
        super(owner, title, true);
        numberField.setDocument(new DecimalSeparatorFilter(locale));
        numberField.addKeyListener(new EnterKeyHandler(this));
        noteArea.addKeyListener(new CtrlEnterKeyHandler(this));
        okButton.addActionListener(this);

        JPanel buttons = new JPanel();
        buttons.add(okButton);
        getContentPane().add(numberField, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(noteArea), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        submit();
    }

    /**
     * Accepts the input and closes the dialog.
     */
    void submit() {
        submitted = true;
        setVisible(false);
    }

    public boolean isSubmitted() {
        return submitted;
    }
}
