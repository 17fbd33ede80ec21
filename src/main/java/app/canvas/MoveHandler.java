package app.canvas;

/**
 * Service slot of a Profile; its ProfileRegistry key is q.v.Ey.
 */
public interface MoveHandler extends q.v.Ey {
}
