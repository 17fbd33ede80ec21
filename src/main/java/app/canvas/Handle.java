package app.canvas;

import app.geom.Point;
import app.graph.Edge;

/**
 * One movable, selectable bend point of a Polyline.
 */
public class Handle {
    private final Polyline owner;
    private double x;
    private double y;
    private boolean selected;

    public Handle(Polyline owner, double x, double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setPosition(double x, double y) {
        this.x = x;
        this.y = y;
        if (owner != null) {
            owner.invalidate();
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Polyline getPolyline() {
        return owner;
    }

    /** Edge of its polyline, null while the polyline is detached. */
    public Edge getEdge() {
        return owner != null ? owner.edge() : null;
    }

    /** The bend this handle stands for, as the graph is told of it: its point. */
    public Point getBend() {
        return new Point(x, y);
    }
}
