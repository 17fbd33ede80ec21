package app.canvas;

public class DefaultBendPolicy implements BendPolicy {
    
    public Handle createHandle(Polyline path, HandleList model,
                                 double x, double y,
                                 Handle ref,
                                 int where) {
        final Handle handle = new Handle(path, x, y);
        
        insertHandle(path, model, handle, ref, where);

        return handle;
    }

    /**
     * where 0 inserts hot before ref, using the front index when ref is first. Any other
     * value inserts after ref, at the end when ref is last. The path is invalidated after each
     * insert.
     */
    public void insertHandle(Polyline path, HandleList model,
                                 Handle hot,
                                 Handle ref,
                                 int where) {
        final boolean flag = BasicNodeRealizer.neverSetFlag;
        if (where == 0) {
            if (model.size() > 0 && ref == model.first()) {
                model.insertBefore(hot, model.firstIndex());
                if (!flag) {
                    path.invalidate();
                    return;
                }
            }
                
            model.insertBefore(hot, model.indexOf(ref));
            if (!flag) {
                path.invalidate();
                return;
            }
        }
        if (model.size() > 0 && ref == model.last()) {
            model.insertAfter(hot, model.lastIndex());
            if (flag) {
                model.insertAfter(hot, model.indexOf(ref));
            }
        } else {
            model.insertAfter(hot, model.indexOf(ref));
        }
        path.invalidate();
    }

    public int getFlags(Polyline path) {
        return 0;
    }

    public Handle obtainHandle(Polyline path, HandleList model,
                              double targetX, double targetY) {
        // Check if the mouse hit any of the bendpoints
        final int bendIndex = path.hitIndex(targetX, targetY);

        // No bendpoint at this location
        if (bendIndex <= 0 || bendIndex > model.size())
            return path.addHandleAt(targetX, targetY);

        // A bendpoint was hit: add a new handle next to it
        final Handle bend = (Handle)model.get(bendIndex - 1);

        return createHandle(path, model, targetX, targetY, bend, 1);
    }

    /**
     * Moving is not handled here; the model and path are left untouched.
     */
    public void moveHandle(Polyline path, HandleList model,
                                    Handle handle,
                                    double x, double y) {
    }

    /**
     * Returns the same handle it removed, after invalidating the path.
     */
    public Handle removeHandle(Polyline path, HandleList model,
                                 Handle handle) {
        model.remove(handle);
        path.invalidate();
        return handle;
    }

} // DefaultBendPolicy
