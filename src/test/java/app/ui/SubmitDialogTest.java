/*
 * Checks SubmitDialog's keyboard rules for submitting, and checks DecimalSeparatorFilter, the
 * document that keeps typed or inserted text a number for a locale. The dialog tests open a
 * non-modal dialog on the event dispatch thread, send synthetic key events straight to its fields
 * and read isSubmitted. The filter test inserts strings directly into the document and reads back
 * what was kept.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

class SubmitDialogTest {
    /** Key events reach only a showing component. */
    private static SubmitDialog open(Locale locale) {
        SubmitDialog d = new SubmitDialog(null, "value", locale);
        // A modal dialog would block setVisible here on the event dispatch thread until it closed.
        d.setModal(false);
        d.setVisible(true);
        return d;
    }

    private static void enter(Component c, int modifiers) {
        // Sends a single KEY_PRESSED for Enter with the given modifier mask; no typed or released
        // event follows it.
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, KeyEvent.VK_ENTER, '\n'));
    }

    private static void type(Component c, String text) {
        // Sends one KEY_TYPED per character, so each character is inserted on its own and checked
        // against what was kept before it.
        for (int i = 0; i < text.length(); i++)
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, text.charAt(i)));
    }

    @Test
    void enterInNumberFieldSubmits() throws Throwable {
        Edt.run(new Runnable() {
            public void run() {
                SubmitDialog d = open(Locale.US);
                enter(d.numberField, 0);
                assertTrue(d.isSubmitted());
                d.dispose();
            }
        });
    }

    @Test
    void ctrlEnterInNoteAreaSubmits() throws Throwable {
        Edt.run(new Runnable() {
            public void run() {
                SubmitDialog d = open(Locale.US);
                enter(d.noteArea, InputEvent.CTRL_DOWN_MASK);
                assertTrue(d.isSubmitted());
                d.dispose();
            }
        });
    }

    @Test
    void otherModifiersDoNotSubmit() throws Throwable {
        Edt.run(new Runnable() {
            public void run() {
                SubmitDialog d = open(Locale.US);
                // Enter submits from the number field only without modifiers, and from the note
                // area only with Control alone. Each of these five combinations leaves the dialog
                // unsubmitted.
                enter(d.numberField, InputEvent.SHIFT_DOWN_MASK);
                enter(d.numberField, InputEvent.CTRL_DOWN_MASK);
                enter(d.noteArea, 0);
                enter(d.noteArea, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
                enter(d.noteArea, InputEvent.ALT_DOWN_MASK);
                assertFalse(d.isSubmitted());
                d.dispose();
            }
        });
    }

    @Test
    void typedTextStaysANumberForTheLocale() throws Throwable {
        Edt.run(new Runnable() {
            public void run() {
                SubmitDialog d = open(Locale.GERMANY);
                // Traced for German, where ',' is the separator: '-' is kept at the start, '.' is
                // dropped, the first ',' is kept and the second dropped, 'e' is kept, '-' is kept
                // right after it, and 'x' is dropped, giving -1,5e-3.
                type(d.numberField, "-1.,5,e-3x");
                assertEquals("-1,5e-3", d.numberField.getText());
                d.dispose();
            }
        });
    }

    @Test
    void separatorExponentAndSignRules() throws Exception {
        DecimalSeparatorFilter doc = new DecimalSeparatorFilter(Locale.US);
        assertEquals('.', doc.getDecimalSeparator());
        // pasted: a second separator or exponent is dropped, a sign only right after the e
        doc.insertString(0, "1.2.3e+4E5-", null);
        // Traced: '1', '.' and '2' are kept, the second '.' is dropped, '3', 'e', '+' and '4' are
        // kept, 'E' is dropped as a second exponent, '5' is kept, and the final '-' is dropped
        // because it is not right after the exponent.
        assertEquals("1.23e+45", text(doc));
        // the text already in the field counts
        doc.insertString(doc.getLength(), ".6e", null);
        // '.' is dropped as a second separator and 'e' as a second exponent, so only '6' is added.
        assertEquals("1.23e+456", text(doc));
        // a sign is not kept twice after the exponent, nor inside the number
        doc.insertString(5, "-", null);
        doc.insertString(1, "-", null);
        assertEquals("1.23e+456", text(doc));

        DecimalSeparatorFilter sign = new DecimalSeparatorFilter(Locale.US);
        // A sign is kept at offset 0 and right after the exponent even with nothing after it, so
        // unfinished text such as +2e- is allowed.
        sign.insertString(0, "2e", null);
        sign.insertString(2, "-", null);
        sign.insertString(0, "+", null);
        assertEquals("+2e-", text(sign));
    }

    private static String text(Document doc) throws Exception {
        return doc.getText(0, doc.getLength());
    }
}
