package app.canvas;

/**
 * Parameter type that selects the package-internal ProfileRegistry constructor.
 */
final class Marker {
    private Marker() {
    }
}
