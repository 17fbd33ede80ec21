package app.ui;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Document that filters inserted text so the field keeps a number with at most one decimal
 * separator and at most one exponent character.
 */
class DecimalSeparatorFilter extends DocumentBase {
    private char decimalSeparator;
    private final StringBuffer buffer = new StringBuffer();

    /**
     * The separator comes from the locale, e.g. '.' for Locale.US and ',' for Locale.GERMANY.
     */
    public DecimalSeparatorFilter(Locale locale) {
        decimalSeparator = findDecimalSeparator(locale);
    }

    public char getDecimalSeparator() {
        return decimalSeparator;
    }

    /**
     * Text already in the document is not rechecked against a new separator.
     */
    public void setDecimalSeparator(char anChar) {
        decimalSeparator = anChar;
    }

    public void insertString(int i, String s, AttributeSet as) throws BadLocationException {
        // keep only the characters that still form a valid number
        if (s == null) return;
        // A null insert is dropped. An empty string inserts nothing, but still reaches
        // super.insertString.
        char sourceNotParsed[] = s.toCharArray();
        buffer.setLength(0);
        int j = 0;
        if (sourceNotParsed.length > 0) {
            // At the start of the document, the first character is kept if isAcceptable allows it,
            // and it skips the separator and exponent counting below.
            if (i == 0 && isAcceptable(sourceNotParsed[0])) {
                buffer.append(sourceNotParsed[0]);
                j++;
            }
            String actualText = super.getText(0, super.getLength());
            // get the current separator count
            int sepCount = 0;
            int ECount = 0;
            int exponentIdx = -1;    // position of the exponent character
            int signIdx = -1;        // position of the sign character
            String lowerCaseText = actualText.toLowerCase();
            char[] existingText = lowerCaseText.toCharArray();
            // Counts are taken over the whole existing text, so a separator or exponent anywhere
            // already in the field blocks another one being inserted. 'E' counts as 'e' because
            // the text is lowercased.
            for (int iw = 0; iw < existingText.length; iw++) {
                if (decimalSeparator == existingText[iw]) {
                    sepCount++;
                }
                if ('e' == existingText[iw]) {
                    ECount++;
                    exponentIdx = iw;
                    if (iw + 1 < existingText.length && ('+' == existingText[iw + 1] || '-' == existingText[iw + 1])) {
                        signIdx = iw + 1;
                    }
                }
            }
            for (; j < sourceNotParsed.length; j++) {
                boolean isSeparator = decimalSeparator == sourceNotParsed[j];
                if (isSeparator) {
                    sepCount++;
                }
                boolean isExponent = ('e' == Character.toLowerCase(sourceNotParsed[j]));
                if (isExponent) {
                    ECount++;
                    // Records where the exponent will sit after the insert, so a sign typed right
                    // after it can be matched.
                    exponentIdx = i + j;
                }
                // A sign is kept only directly after the exponent and only if the existing text
                // has no sign there yet. For example, inserting "-" at 4 into "1.5e" gives
                // "1.5e-".
                if (Character.isDigit(sourceNotParsed[j]) || isSeparator && sepCount < 2 || isExponent && ECount < 2 || ('+' == sourceNotParsed[j] || '-' == sourceNotParsed[j]) && exponentIdx == i + j - 1 && signIdx < 0) {
                    buffer.append(sourceNotParsed[j]);
                }
            }
        }
        super.insertString(i, buffer.toString(), as);
    }

    /**
    * Returns the decimal separator character for this locale
    */
    public static char findDecimalSeparator(Locale l) {
        DecimalFormatSymbols sym = new DecimalFormatSymbols(l);
        return sym.getDecimalSeparator();
    }
}
