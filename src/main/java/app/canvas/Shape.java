package app.canvas;

/**
 * Component role of a node configuration (key of ConfigRegistry maps).
 */
public interface Shape {
}
