package app.canvas;

/**
 * Context handed to path calculators (CanvasComponent passes itself).
 */
public interface PathContext {
}
