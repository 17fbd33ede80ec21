/*
 * A LinearConstraint whose snap layer is a horizontal highlight line computed from the owner's two
 * snappers instead of a fixed drawable.
 */
package app.canvas;

import java.awt.geom.Rectangle2D;

import app.geom.Point;

class SnapLineConstraint extends LinearConstraint {
    private final SnapLineMode owner;
    private final SnapLine fixedSnapLine;

    SnapLineConstraint(SnapLineMode owner, double distance,
                          Drawable exactSnapLayer,
                          boolean projectAway,
                          double maxDistance, Object userData,
                          SnapLine snapLine) {
        super(distance, exactSnapLayer, projectAway, maxDistance, userData);

        this.owner = owner;
        fixedSnapLine = snapLine;
    }

    public Drawable getSnapLayer(SnapContext context, Point p) {
        // Offsets are taken relative to the context's reference point before snapping.
        final double dx = p.x - context.getReferencePoint().x;
        final double dy = p.y - context.getReferencePoint().y;

        // Horizontal highlight spanning both snapped x positions
        final double x1 = Math.min(
            SnapLineMode.getFirstSnapper(owner).snapX(dx),
            SnapLineMode.getSecondSnapper(owner).snapX(dx) ),
                     x2 = Math.max(
                         SnapLineMode.getFirstSnapper(owner).snapX(dx),
                         SnapLineMode.getSecondSnapper(owner).snapX(dx)),
                     y2 = SnapLineMode.getFirstSnapper(owner).snapY(dy);

        // Zero-height rectangle from the smaller to the larger snapped x, so snapped x values 5
        // and 12 give x 5 and width 7. fixedSnapLine must be a BoundedSnapLine.
        return ((BoundedSnapLine)fixedSnapLine).createHighlight(
            new Rectangle2D.Double(x1, y2, x2 - x1, 0));
    }

} // SnapLineConstraint
