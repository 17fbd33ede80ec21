/*
 * Animation step that blends the node's size linearly from its start size to the start size times
 * the target scale factors. Example: start width 100, scale 2 and interpolation 0.25 give 0.75*100
 * + 0.25*200 = 125.
 */
package app.canvas;

import app.util.ScaleFactor;

final class NodeResizeTween extends SizeTween {
    public NodeResizeTween(BasicNodeRealizer node,
                               ScaleFactor target,
                               UndoableAction action,
                               long duration,
                               AnimationCallback callback) {
        super(node, target, action, duration, callback);
    }

    public void step(double interpolation) {
        final double s = 1.0 - interpolation;
        subject
            .setSize(
                s * startWidth + interpolation *
                (scale.getScaleX() * startWidth),
                s * startHeight + interpolation *
                (scale.getScaleY() * startHeight));
    }

}
