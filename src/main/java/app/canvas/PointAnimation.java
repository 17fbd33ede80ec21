package app.canvas;

import java.awt.geom.Point2D;

import app.animation.Animation;
import app.animation.AnimationTarget;

class PointAnimation implements Animation {
    Grid grid;
    double startZoom;
    double endZoom;
    Point2D startPoint;
    Point2D endPoint;

    public PointAnimation(Grid grid, double endZoom, Point2D endPoint) {
        this.endZoom = endZoom;
        this.endPoint = endPoint;
        this.grid = grid;
    }

    public AnimationTarget getTarget() {
        return grid;
    }

    public long duration() {
        return 500;
    }

    /**
     * Start values are read when the animation begins, not at construction, so it starts from the
     * grid's state at that moment.
     */
    public void begin() {
        startZoom = grid.getZoom();
        startPoint = grid.getCenter();
    }

    /**
     * Linear blend: t = 0 gives the start and t = 1 the end. At t = 0.5, zoom 1 toward 3 gives 2.
     */
    public void step(double t) {
        final double s = 1 - t;
        grid.setZoom(s * startZoom + t * endZoom);
        grid.setCenter(s * startPoint.getX() + t * endPoint.getX(), s * startPoint.getY() + t * endPoint.getY());
    }

    public void end() {
    }
}
