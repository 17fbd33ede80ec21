/*
 * Immutable wrapper whose toString returns the string it was built with.
 */
package app.canvas;

final class TextToken {

    private final String text;

    TextToken(String value) {
        this.text = value;
    }

    public String toString() {
        return this.text;
    }
}
