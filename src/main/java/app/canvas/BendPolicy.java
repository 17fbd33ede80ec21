package app.canvas;

/**
 * Policy for creating, inserting, moving and removing the bend handles of a path
 * (service slot q.v.GX of a Profile).
 */
public interface BendPolicy extends q.v.GX {
    Handle createHandle(Polyline path, HandleList model, double x, double y, Handle ref, int where);

    /** where 0 inserts before ref, anything else after it. */
    void insertHandle(Polyline path, HandleList model, Handle hot, Handle ref, int where);

    int getFlags(Polyline path);

    Handle obtainHandle(Polyline path, HandleList model, double x, double y);

    void moveHandle(Polyline path, HandleList model, Handle handle, double x, double y);

    Handle removeHandle(Polyline path, HandleList model, Handle handle);
}
