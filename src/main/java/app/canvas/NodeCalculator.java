package app.canvas;

/**
 * Calculator for a node realizer.
 */
class NodeCalculator implements EdgeCalculator {
    final EdgeCollection node;
    final boolean editable;

    NodeCalculator(EdgeCollection node, boolean editable) {
        this.node = node;
        this.editable = editable;
    }
}
