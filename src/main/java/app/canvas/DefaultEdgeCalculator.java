package app.canvas;

/**
 * Calculator used when no path or node is given.
 */
class DefaultEdgeCalculator implements EdgeCalculator {
    DefaultEdgeCalculator() {
    }
}
