package app.canvas;

/**
 * Service slot of a Profile; its ProfileRegistry key is q.v.iO.
 */
public interface ConnectHandler extends q.v.iO {
}
