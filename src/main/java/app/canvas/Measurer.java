package app.canvas;

/**
 * Feedback drawable that shows a measured point.
 */
interface Measurer extends Drawable {
}
