/*
 * Document filter for numeric text that drops inserted characters which would break the number's
 * form. The decimal separator is set from the locale's DecimalFormatSymbols and can be replaced
 * later. Each insert counts separators and 'e' characters in the existing text, then keeps digits,
 * a separator or 'e' only while none is counted yet, and '+' or '-' only directly after an 'e'
 * that has no sign. The kept characters go to the base document.
 */
package app.ui;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

class DecimalSeparatorFilter extends DocumentBase {
    private char decimalSeparator;
    /**
     * Scratch buffer shared by every insert and emptied before it collects the kept characters.
     */
    private final StringBuffer buffer = new StringBuffer();

    public DecimalSeparatorFilter(Locale locale) {
        decimalSeparator = findDecimalSeparator(locale);
    }

    public char getDecimalSeparator() {
        return decimalSeparator;
    }

    public void setDecimalSeparator(char separator) {
        decimalSeparator = separator;
    }

    public void insertString(int offset, String s, AttributeSet as) throws BadLocationException {
        // keep only the characters that still form a valid number
        if (s == null) return;
        char inserted[] = s.toCharArray();
        buffer.setLength(0);
        int j = 0;
        if (inserted.length > 0) {
            // At offset 0 the first character is decided by isAcceptable alone and is not counted
            // as a separator or exponent below.
            if (offset == 0 && isAcceptable(inserted[0])) {
                buffer.append(inserted[0]);
                j++;
            }
            String actualText = super.getText(0, super.getLength());
            // get the current separator count
            int sepCount = 0;
            int exponentCount = 0;
            int exponentIdx = -1;    // position of the exponent character
            int signIdx = -1;        // position of the sign character
            // Lowercased so an existing 'E' counts as an exponent too.
            char[] existingText = actualText.toLowerCase().toCharArray();
            for (int k = 0; k < existingText.length; k++) {
                if (decimalSeparator == existingText[k]) {
                    sepCount++;
                }
                if ('e' == existingText[k]) {
                    exponentCount++;
                    exponentIdx = k;
                    if (k + 1 < existingText.length && ('+' == existingText[k + 1] || '-' == existingText[k + 1])) {
                        signIdx = k + 1;
                    }
                }
            }
            for (; j < inserted.length; j++) {
                boolean isSeparator = decimalSeparator == inserted[j];
                if (isSeparator) {
                    sepCount++;
                }
                boolean isExponent = ('e' == Character.toLowerCase(inserted[j]));
                if (isExponent) {
                    exponentCount++;
                    exponentIdx = offset + j;
                }
                // Example: with existing "1.5", inserting ".2e-3" at offset 3 drops the '.', since
                // sepCount reaches 2. 'e' sets exponentIdx to 5, so the '-' at position 6 follows
                // it and is kept, giving "1.52e-3".
                if (Character.isDigit(inserted[j]) || isSeparator && sepCount < 2 || isExponent && exponentCount < 2 || ('+' == inserted[j] || '-' == inserted[j]) && exponentIdx == offset + j - 1 && signIdx < 0) {
                    buffer.append(inserted[j]);
                }
            }
        }
        // The filtered string may be empty when no character passed.
        super.insertString(offset, buffer.toString(), as);
    }

    /**
    * Returns the decimal separator character for this locale
    */
    public static char findDecimalSeparator(Locale l) {
        return new DecimalFormatSymbols(l).getDecimalSeparator();
    }
}
