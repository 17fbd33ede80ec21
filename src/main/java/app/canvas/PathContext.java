package app.canvas;

/**
 * Context handed to path calculators (ProfiledPolyline passes itself).
 */
public interface PathContext {
}
