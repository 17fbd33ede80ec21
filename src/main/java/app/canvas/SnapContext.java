package app.canvas;

import app.geom.Point;

/**
 * State of a drag that a snap rule is asked about.
 */
public interface SnapContext {
    /** The point the drag started from. */
    Point getReferencePoint();
}
