package app.canvas;

import app.geom.Size;

/**
 * Reports the minimum and maximum size for the given node realizer.
 */
public interface SizeProvider {
    Size getMinimumSize(BasicNodeRealizer node);

    Size getMaximumSize(BasicNodeRealizer node);
}
