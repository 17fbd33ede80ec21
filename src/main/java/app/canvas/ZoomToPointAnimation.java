package app.canvas;

import java.awt.geom.Point2D;

import app.animation.Animation;
import app.animation.AnimationTarget;

class ZoomToPointAnimation implements Animation {
    CanvasView view;
    double startZoom;
    double endZoom;
    Point2D startPoint;
    Point2D endPoint;

    public ZoomToPointAnimation(CanvasView view, double endZoom, Point2D endPoint) {
        this.endZoom = endZoom;
        this.endPoint = endPoint;
        this.view = view;
    }

    public AnimationTarget getTarget() {
        return view;
    }

    public long duration() {
        return 500;
    }

    /**
     * Start values are read when the animation begins, not at construction, so it starts from the
     * view's state at that moment.
     */
    public void begin() {
        startZoom = view.getZoom();
        startPoint = view.getCenter();
    }

    /**
     * Linear blend: t = 0 gives the start and t = 1 the end. At t = 0.5, zoom 1 toward 3 gives 2.
     */
    public void step(double t) {
        final double s = 1 - t;
        view.setZoom(s * startZoom + t * endZoom);
        view.setCenter(s * startPoint.getX() + t * endPoint.getX(), s * startPoint.getY() + t * endPoint.getY());
    }

    public void end() {
    }
}
