package app.canvas;

/**
 * Service slot of a Profile; its ProfileRegistry key is q.v.EL.
 */
public interface LabelEditor extends q.v.EL {
}
