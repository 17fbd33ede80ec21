package app.canvas;

import java.awt.geom.Line2D;

/**
 * Shapes reused while painting on the event thread, so painting does not allocate.
 */
final class ScratchShapes
{
    private static final ScratchShapes INSTANCE = new ScratchShapes();

    final Line2D.Double line = new Line2D.Double();

    private ScratchShapes()
    {
    }

    static ScratchShapes getInstance()
    {
        return INSTANCE;
    }
}
