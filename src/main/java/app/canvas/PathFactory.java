package app.canvas;

/**
 * Service slot of a Profile; its ProfileRegistry key is q.v.G3.
 */
public interface PathFactory extends q.v.G3 {
}
