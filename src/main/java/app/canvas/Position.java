package app.canvas;

/**
 * A stored position of a PositionModel.
 */
interface Position {
}
