package app.canvas;

/**
 * Service slot of a Profile; its ProfileRegistry key is q.v.f.
 */
public interface NodeFactory extends q.v.f {
}
