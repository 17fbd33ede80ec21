package app.canvas;

public class DefaultSelectionHandler implements BendPolicy {
    
    public Handle createHandle(Polyline path, HandleList model,
                                 double x, double y,
                                 Handle last,
                                 int layoutType) {
        final Handle towardHead = new Handle(path, x, y);
        
        insertHandle(path, model, towardHead, last, layoutType);

        return towardHead;
    }

    /**
     * Layout type 0 inserts hot before other, using the front index when other is first. Any other
     * type inserts after other, at the end when other is last. The path is invalidated after each
     * insert.
     */
    public void insertHandle(Polyline path, HandleList model,
                                 Handle hot,
                                 Handle other,
                                 int layoutType) {
        final boolean flag = BasicNodeRealizer.neverSetFlag;
        if (layoutType == 0) {
            if (model.size() > 0 && other == model.first()) {
                model.insertBefore(hot, model.firstIndex());
                if (!flag) {
                    path.invalidate();
                    return;
                }
            }
                
            model.insertBefore(hot, model.indexOf(other));
            if (!flag) {
                path.invalidate();
                return;
            }
        }
        if (model.size() > 0 && other == model.last()) {
            model.insertAfter(hot, model.lastIndex());
            if (flag) {
                model.insertAfter(hot, model.indexOf(other));
            }
        } else {
            model.insertAfter(hot, model.indexOf(other));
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
        final Handle only = (Handle)model.get(bendIndex - 1);

        return createHandle(path, model, targetX, targetY, only, 1);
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
                                 Handle remove) {
        model.remove(remove);
        path.invalidate();
        return remove;
    }

} // DefaultSelectionHandler
