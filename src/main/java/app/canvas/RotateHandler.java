package app.canvas;

/**
 * Service slot of a Profile; its ProfileRegistry key is q.v.GI.
 */
public interface RotateHandler extends q.v.GI {
}
