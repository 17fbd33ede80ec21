package app.canvas;

/**
 * Gives the node realizer a position is resolved against.
 */
interface PositionContext {
    BasicNodeRealizer getNodeRealizer();
}
