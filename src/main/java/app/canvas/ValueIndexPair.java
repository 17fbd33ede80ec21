/*
 * Immutable pair of a double value and its int index.
 */
package app.canvas;

final class ValueIndexPair {
    private final int index;
    private final double value;

    ValueIndexPair(double value, int index) {
        this.index = index;
        this.value = value;
    }

    public double value() { return value; }

    public int index() { return index; }

}
