package app.canvas;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * An edge end's port: an offset from the node center.
 */
public class EdgePort {
    double dx;
    double dy;

    public EdgePort() {
    }

    public EdgePort(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public EdgePort(EdgePort other) {
        this(other.dx, other.dy);
    }

    public double getOffsetX() {
        return dx;
    }

    public double getOffsetY() {
        return dy;
    }

    public void setOffset(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }

    /** Absolute port x for that node. */
    public double absoluteX(BasicNodeRealizer node) {
        return node.getCenterX() + dx;
    }

    /** Absolute port y for that node. */
    public double absoluteY(BasicNodeRealizer node) {
        return node.getCenterY() + dy;
    }

    /** Moves the port so that it sits at (x, y) for that node. */
    public void setPoint(BasicNodeRealizer node, double x, double y) {
        this.dx = x - node.getCenterX();
        this.dy = y - node.getCenterY();
    }

    /** Draws the port as a small square. */
    public void paint(Graphics2D g, IndexedNode node) {
        BasicNodeRealizer n = (BasicNodeRealizer) node;
        Color old = g.getColor();
        g.setColor(Color.DARK_GRAY);
        g.fill(new Rectangle2D.Double(absoluteX(n) - 2, absoluteY(n) - 2, 4, 4));
        g.setColor(old);
    }
}
