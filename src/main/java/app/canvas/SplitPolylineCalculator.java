package app.canvas;

/**
 * Calculator for an edited path shown over its physical path.
 */
class SplitPolylineCalculator implements EdgeCalculator {
    final Polyline editable;
    final Polyline physical;

    SplitPolylineCalculator(Polyline editable, Polyline physical) {
        this.editable = editable;
        this.physical = physical;
    }
}
