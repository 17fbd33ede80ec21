package app.ui;

import javax.swing.text.PlainDocument;

/**
 * Document base of the number fields.
 */
class DocumentBase extends PlainDocument {
    /**
     * Tells whether c may start a number: a digit or a sign.
     */
    boolean isAcceptable(char c) {
        return Character.isDigit(c) || c == '+' || c == '-';
    }
}
