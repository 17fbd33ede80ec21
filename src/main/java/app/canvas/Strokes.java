/*
 * Holds two shared one-unit-wide strokes, one solid and one dashed.
 */
package app.canvas;

import java.awt.BasicStroke;

/**
 * Shared strokes for feedback painting.
 */
final class Strokes
{
    static final java.awt.Stroke SOLID = new BasicStroke(1f);
    /**
     * Dash pattern of four on and four off, with butt caps and a miter limit of 10.
     */
    static final java.awt.Stroke DASHED = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4f, 4f}, 0f);

    private Strokes()
    {
    }
}
