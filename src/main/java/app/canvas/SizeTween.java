/*
 * Base for animations that change a node realizer's size. It records the width and height at
 * begin; end runs the tween's action and then notifies the callback. Subclasses do the stepping.
 */
package app.canvas;

import app.util.ScaleFactor;

/**
 * Animates a node realizer's size from its size at begin() to that size times the scale.
 */
abstract class SizeTween extends Tween
{
    protected final BasicNodeRealizer subject;
    protected final ScaleFactor scale;
    protected double startWidth;
    protected double startHeight;
    private final AnimationCallback callback;

    SizeTween(BasicNodeRealizer subject, ScaleFactor scale, UndoableAction action, long duration, AnimationCallback callback)
    {
        super(action, duration);
        this.subject = subject;
        this.scale = scale;
        this.callback = callback;
        startWidth = subject.getWidth();
        startHeight = subject.getHeight();
    }

    public void begin()
    {
        // The start size is read again here, so the animation starts from the size at that moment
        // rather than the size at construction.
        startWidth = subject.getWidth();
        startHeight = subject.getHeight();
        super.begin();
    }

    public void end()
    {
        super.end();
        if (callback != null)
        {
            callback.onUpdate();
        }
    }
}
