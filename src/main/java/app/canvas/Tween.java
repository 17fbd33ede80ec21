package app.canvas;

import app.animation.Animation;
import app.animation.AnimationTarget;

/**
 * An animation that ends in an undoable action: the action runs when the animation ends, and the
 * view that played it keeps it for undo.
 */
abstract class Tween implements Animation
{
    private final UndoableAction action;
    private final long duration;

    Tween(UndoableAction action, long duration)
    {
        this.action = action;
        this.duration = duration;
    }

    public AnimationTarget getTarget()
    {
        return null;
    }

    public long duration()
    {
        return duration;
    }

    /** Nothing to prepare here; subclasses read their start values. */
    public void begin()
    {
    }

    public abstract void step(double t);

    public void end()
    {
        if (action != null)
        {
            action.execute();
        }
    }

    UndoableAction getAction()
    {
        return action;
    }
}
