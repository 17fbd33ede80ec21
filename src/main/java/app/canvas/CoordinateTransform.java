package app.canvas;

import app.geom.Point;

final class CoordinateTransform implements PositionModel {
    CoordinateTransform() {
    }

    public Position createPosition(Point a, Point b) {
        return new OffsetPosition(this, a, b);
    }

    /**
     * Stores the anchor as an offset from the node's center, so getLocation follows the center
     * when it moves. Anchor (15,8) with center (10,10) stores (5,-2).
     */
    public Position createPosition(BasicNodeRealizer node, Point anchor) {
        final Point p = new Point(
            anchor.getX() - node.getCenterX(),
            anchor.getY() - node.getCenterY());
        return new OffsetPosition(this, p, p);
    }

    public Point getLocation(PositionContext context,
                                 Position pick) {
        // pick must be an OffsetPosition; any other type throws ClassCastException.
        final OffsetPosition picker = (OffsetPosition)pick;
        final BasicNodeRealizer node = context.getNodeRealizer();
        return new Point(
            node.getCenterX() + picker.offsetX,
            node.getCenterY() + picker.offsetY);
    }

} // CoordinateTransform
