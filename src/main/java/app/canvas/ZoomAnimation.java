/*
 * Animates the view's zoom from its current value to a target. It interpolates in log2 space, so
 * the change looks uniform per step.
 */
package app.canvas;

final class ZoomAnimation extends Tween {
        private final CanvasView view;
        private final double targetZoom;
        private double startZoom;
        private double startLog;
        private final double targetLog;
        private final AnimationCallback callback;

        private static final double LOG2 = Math.log(2);

        public ZoomAnimation(CanvasView view,
                              double targetZoom,
                              UndoableAction action,
                              long duration,
                              AnimationCallback callback) {
            super(action, duration);
            this.view = view;
            this.targetZoom = targetZoom;
            this.callback = callback;

            // targetZoom must be positive for this logarithm to be finite.
            targetLog = Math.log(targetZoom) / LOG2;

            // Remember the current zoom already, so resetZoom() works
            // even before begin() has run.
            startZoom = view.getZoom();
        }

        public void begin() {
            startZoom = view.getZoom();
            startLog = Math.log(startZoom) / LOG2;
                
            super.begin();
        }

        public void step(double interpolation) {
            // Start 1 and target 4 give logs 0 and 2, so t 0.5 yields zoom 2 rather than the
            // linear 2.5. At t exactly 1 the target is set directly, avoiding rounding. Past 1 the
            // zoom is left alone.
            if (interpolation < 1)
                view.setZoom(Math.
                        pow(2.0,
                            (1.0 - interpolation) * startLog +
                                interpolation *
                                targetLog));
            else if (interpolation == 1.0)
                view.setZoom(targetZoom);

            // The callback fires on every step, including those that change nothing.
            if (callback != null)
                callback.onUpdate();
        }

        void resetZoom() {
            view.setZoom(startZoom);
        }
    }
