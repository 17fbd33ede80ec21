/*
 * Pairs one polyline with an editable flag set once at construction, and declares no methods.
 */
package app.canvas;

/**
 * Calculator for one path.
 */
class PolylineCalculator implements EdgeCalculator {
    final Polyline line;
    final boolean editable;

    PolylineCalculator(Polyline line, boolean editable) {
        this.line = line;
        this.editable = editable;
    }
}
