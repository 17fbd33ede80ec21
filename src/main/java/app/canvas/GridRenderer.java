package app.canvas;

/**
 * Service slot of a Profile; its ProfileRegistry key is q.v.qT.
 */
public interface GridRenderer extends q.v.qT {
}
