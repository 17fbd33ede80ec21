package app.canvas;

/**
 * Service slot of a Profile; its ProfileRegistry key is q.v.Ef.
 */
public interface ResizeHandler extends q.v.Ef {
}
