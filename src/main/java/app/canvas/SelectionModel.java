package app.canvas;

/**
 * Service slot of a Profile; its ProfileRegistry key is q.v.FN.
 */
public interface SelectionModel extends q.v.FN {
}
