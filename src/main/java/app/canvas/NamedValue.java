/*
 * Holds a name and returns it from toString; equality stays identity-based.
 */
package app.canvas;

final class NamedValue {
    private final String name;

    NamedValue(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

}
