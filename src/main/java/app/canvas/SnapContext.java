package app.canvas;

import app.geom.GridKey;

/**
 * State of a drag that a snap rule is asked about.
 */
public interface SnapContext {
    /** The point the drag started from. */
    GridKey getReferencePoint();
}
