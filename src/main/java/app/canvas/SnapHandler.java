package app.canvas;

/**
 * Service slot of a Profile; its ProfileRegistry key is q.v.vf.
 */
public interface SnapHandler extends q.v.vf {
}
