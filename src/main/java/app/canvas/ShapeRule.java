package app.canvas;

/**
 * Rule role of a port configuration (key of NodePortConfigs maps).
 */
public interface ShapeRule {
}
