package app.canvas;

/**
 * Calculator made by an EdgeCalculatorFactory for a path, a pair of paths or a node.
 */
interface EdgeCalculator {
}
