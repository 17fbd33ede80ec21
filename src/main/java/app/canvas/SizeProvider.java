package app.canvas;

import app.geom.Size;

/**
 * Reports the minimum and maximum size for the given edge collection.
 */
public interface SizeProvider {
    Size getMinimumSize(EdgeCollection edges);

    Size getMaximumSize(EdgeCollection edges);
}
