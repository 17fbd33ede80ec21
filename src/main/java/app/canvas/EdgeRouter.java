package app.canvas;

/**
 * Service slot of a Profile; its ProfileRegistry key is q.v.ZE.
 */
public interface EdgeRouter extends q.v.ZE {
}
