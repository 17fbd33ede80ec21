package app.canvas;

/**
 * Service slot of a Profile; its ProfileRegistry key is q.v.GR.
 */
public interface ViewportModel extends q.v.GR {
}
