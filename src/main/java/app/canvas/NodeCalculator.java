/*
 * Pairs a node realizer with an editable flag, both fixed at construction, and declares no
 * methods.
 */
package app.canvas;

/**
 * Calculator for a node realizer.
 */
class NodeCalculator implements EdgeCalculator {
    final BasicNodeRealizer node;
    final boolean editable;

    NodeCalculator(BasicNodeRealizer node, boolean editable) {
        this.node = node;
        this.editable = editable;
    }
}
