package app.canvas;

/**
 * Told after each animation step.
 */
interface AnimationCallback
{
    void onUpdate();
}
