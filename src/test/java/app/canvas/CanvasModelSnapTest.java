/*
 * Checks snapping constraints. apply moves the given point in place and returns an axis mask that
 * combines the snaps it made with the mask passed in; accepts reports whether a point is held by
 * the constraint's own snap. The tests cover Constraint.create with distance, layer, projectAway
 * and limit; the shared NONE constraint; ordering by distance; the axis and grid modes; a pinned
 * point from Bender; and the highlight bounds of SnapLineMode.
 */
package app.canvas;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.geom.Point;

class CanvasModelSnapTest {

    /**
     * Paints nothing and has fixed bounds (1,2,3,4), so it can be recognised by identity or by its
     * bounds.
     */
    static final class Layer implements Measurer {
        public void paint(Graphics2D g) {
        }

        public Rectangle getBounds() {
            return new Rectangle(1, 2, 3, 4);
        }
    }

    @Test
    void createdConstraintSnapsToTheLinesThroughTheReference() {
        Layer layer = new Layer();
        // The arguments are snap distance 5, snap layer, projectAway false, limit 0 and user data
        // "data".
        Constraint c = Constraint.create(5, layer, false, 0, "data");
        assertTrue(c instanceof LinearConstraint);
        assertEquals("data", c.getUserData());
        assertSame(layer, c.getSnapLayer(null, null));
        Point ref = new Point(10, 10);
        Point2D.Double p = new Point2D.Double(13, 40);
        // x 13 is 3 from the reference x of 10, within 5, so it snaps to 10; y 40 is 30 away, so
        // only SNAP_X results.
        assertEquals(Constraint.SNAP_X, c.apply(ref, p, Constraint.SNAP_NONE));
        assertEquals(new Point2D.Double(10, 40), p);
        assertTrue(c.accepts(ref, new Point(10, 40), Constraint.SNAP_NONE));
        // an axis already snapped is left alone
        p = new Point2D.Double(13, 12);
        // Because x was already snapped, 13 stays; y 12 is 2 from 10 and snaps, and the incoming X
        // joins the new Y to give SNAP_XY.
        assertEquals(Constraint.SNAP_XY, c.apply(ref, p, Constraint.SNAP_X));
        assertEquals(new Point2D.Double(13, 10), p);
        // With x already snapped, the same point that was accepted above no longer counts as held.
        assertFalse(c.accepts(ref, new Point(10, 40), Constraint.SNAP_X));
    }

    @Test
    void linearConstraintLimits() {
        Point ref = new Point(0, 0);
        // With limit 20 the point (3,50) lies too far from the reference, so nothing snaps, even
        // though x 3 is within 5.
        Constraint near = Constraint.create(5, null, false, 20);
        Point2D.Double far = new Point2D.Double(3, 50);
        assertEquals(Constraint.SNAP_NONE, near.apply(ref, far, Constraint.SNAP_NONE));
        assertEquals(3.0, far.x);
        assertFalse(near.accepts(ref, new Point(0, 50), Constraint.SNAP_NONE));
        // projectAway never pulls a point onto the reference itself
        Constraint away = Constraint.create(5, null, true, 0);
        // (2,3) is within 5 on both axes, yet with projectAway it stays where it is.
        Point2D.Double close = new Point2D.Double(2, 3);
        assertEquals(Constraint.SNAP_NONE, away.apply(ref, close, Constraint.SNAP_NONE));
        assertEquals(new Point2D.Double(2, 3), close);
        // a null layer falls back to the shared empty layer
        assertSame(Constraint.NONE.getSnapLayer(null, null), near.getSnapLayer(null, null));
        assertEquals(new Rectangle(), near.getSnapLayer(null, null).getBounds());
    }

    @Test
    void constraintsSortByDistance() {
        List list = new ArrayList();
        list.add(Constraint.create(9, null, false, 0));
        list.add(Constraint.NONE);
        list.add(Constraint.create(3, null, false, 0));
        // Sorting is ascending by distance: NONE comes first, then 3, then 9. The compareTo check
        // shows that projectAway and limit do not affect order.
        Collections.sort(list);
        assertSame(Constraint.NONE, list.get(0));
        assertEquals(3.0, ((Constraint) list.get(1)).getDistance());
        assertEquals(0, Constraint.create(3, null, false, 0).compareTo(Constraint.create(3, null, true, 1)));
        Point2D.Double p = new Point2D.Double(1, 1);
        // NONE hands back the incoming mask unchanged and never accepts a point.
        assertEquals(Constraint.SNAP_Y, Constraint.NONE.apply(new Point(1, 1), p, Constraint.SNAP_Y));
        assertFalse(Constraint.NONE.accepts(new Point(1, 1), new Point(1, 1), Constraint.SNAP_NONE));
    }

    @Test
    void axisModeSnapsToAnchorRowAndColumn() {
        AxisSnapMode mode = new AxisSnapMode(new Point(10, 20));
        // The first constraint holds the anchor's column (x 10) and the second its row (y 20); the
        // reference argument can be null.
        Constraint[] cs = mode.createConstraints(4, null);
        Point2D.Double p = new Point2D.Double(12, 50);
        assertEquals(Constraint.SNAP_X, cs[0].apply(null, p, Constraint.SNAP_NONE));
        assertEquals(10.0, p.x);
        assertTrue(cs[0].accepts(null, new Point(10, 50), Constraint.SNAP_NONE));
        // The anchor point itself is not accepted by the column constraint.
        assertFalse(cs[0].accepts(null, new Point(10, 20), Constraint.SNAP_NONE));
        // y already snapped before: the row snap moves the point but does not count as active
        assertEquals(Constraint.SNAP_Y, cs[1].apply(null, p, Constraint.SNAP_Y));
        assertEquals(20.0, p.y);
        // A point on the row is not reported as held, because the row snap above was not active.
        assertFalse(cs[1].accepts(null, new Point(30, 20), Constraint.SNAP_NONE));
    }

    @Test
    void gridModeSnapsWhileActive() {
        GridSnapMode grid = new GridSnapMode(10);
        // The grid uses a cell of 10 and writes the reference rounded to the grid into the point;
        // 24 goes to 20 and -25 goes to -20.
        Constraint c = grid.createConstraint(2);
        Point2D.Double p = new Point2D.Double();
        assertEquals(Constraint.SNAP_XY, c.apply(new Point(24, -25), p, Constraint.SNAP_NONE));
        assertEquals(new Point2D.Double(20, -20), p);
        assertTrue(c.accepts(null, null, Constraint.SNAP_NONE));
        // Once the grid is inactive, apply leaves the point alone and returns the incoming mask.
        grid.setActive(false);
        p = new Point2D.Double(3, 3);
        assertEquals(Constraint.SNAP_X, c.apply(new Point(24, 25), p, Constraint.SNAP_X));
        assertEquals(new Point2D.Double(3, 3), p);
    }

    @Test
    void fixedPointAndSnapLineRules() {
        Layer layer = new Layer();
        Constraint pin = new Bender().pinTo(new Point(5, 6), layer);
        Point2D.Double p = new Point2D.Double(100, 100);
        // The pin moves any point to (5,6), whatever the reference is.
        assertEquals(3, pin.apply(new Point(0, 0), p, Constraint.SNAP_NONE));
        assertEquals(new Point2D.Double(5, 6), p);
        assertTrue(pin.accepts(null, new Point(5, 6), Constraint.SNAP_NONE));
        // Only the exact pinned point is accepted; y 6.5 is rejected.
        assertFalse(pin.accepts(null, new Point(5, 6.5), Constraint.SNAP_NONE));
        assertSame(layer, pin.getSnapLayer(null, null));

        SnapLineMode lines = new SnapLineMode(new GridSnapMode(10), new GridSnapMode(4));
        Constraint c = lines.createConstraint(3, layer, 0, new BoundedSnapLine(true, 0));
        SnapContext ctx = new SnapContext() {
            public Point getReferencePoint() {
                return new Point(100, 100);
            }
        };
        // offset (13, 7): snapped x 10 and 12, y 10
        Drawable hl = c.getSnapLayer(ctx, new Point(113, 107));
        // The snapped x range 10 to 12 and y 10, each widened by 1 on every side, give the
        // highlight 9,9 with size 4x2.
        assertEquals(new Rectangle(9, 9, 4, 2), hl.getBounds());
    }
}
