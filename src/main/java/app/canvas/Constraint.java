/*
 * Base type for snapping constraints. apply moves a candidate point and returns a bit mask of the
 * axes now snapped. accepts tests a point without changing it. Constraints compare by their snap
 * distance. The factories build LinearConstraint instances, and a shared NONE constraint supplies
 * the default snap layer.
 */
package app.canvas;

import java.awt.geom.Point2D;

import app.geom.Point;
import app.util.Ordering;

public abstract class Constraint implements Comparable {
    /**
     * Mask bits for apply: bit 1 marks x as snapped and bit 2 marks y, so SNAP_XY is both bits
     * set.
     */
    public static final byte SNAP_NONE = 0b000;
    public static final byte SNAP_X =    0b001;
    public static final byte SNAP_Y =    0b010;
    public static final byte SNAP_XY =   0b011;

    /**
     * NONE is built with a non-null layer, so its own construction never reads NONE, which is
     * still null at that point.
     */
    public static final Constraint NONE =
        new NoOpConstraint(0, new EmptyDrawable());

    // Methods
    public static Constraint create(final double distance,
                                    final Drawable snapLayer,
                                    final boolean projectAway,
                                    final double maxDistance) {
        // Same as the five-argument form with null user data.
        return new LinearConstraint(distance, snapLayer, projectAway, maxDistance, null);
    }

    public static Constraint create(final double distance,
                                    final Drawable snapLayer,
                                    final boolean projectAway,
                                    final double maxDistance,
                                    final Object userData) {
        return new LinearConstraint(distance, snapLayer, projectAway, maxDistance, userData);
    }

    // Constructors/initializers
    protected Constraint(double distance) {
        this(distance, null);
    }

    protected Constraint(double distance, Drawable snapLayer) {
        this(distance, snapLayer, null);
    }

    protected Constraint(double distance, Drawable snapLayer, Object userData) {
        this.distance = distance;
        // A null layer falls back to NONE's layer, so getSnapLayer never returns null unless a
        // subclass overrides it.
        this.snapLayer = snapLayer != null ? snapLayer :
            Constraint.NONE.getSnapLayer(null, null);
        this.userData = userData;
    }

    public Object getUserData() { return userData; }

    protected void setUserData(Object userData) {
        this.userData = userData;
    }

    public double getDistance() { return distance; }

    /**
     * @param snapMask if any bits are set, it means that a
     * previous
     * constraint has already snapped to one dimension,
     * and this must respect this fact.
     */
    public abstract byte apply(Point reference, Point2D.Double p,
                               byte snapMask);

    /**
     * Tells whether the candidate position <i>p</i> is matched by this
     * constraint.
     */
    public abstract boolean accepts(Point reference, Point p,
                                    byte snapMask);

    /**
     * Compares only by getDistance. Two constraints of different kinds with equal distance compare
     * as equal. A non-Constraint argument throws ClassCastException.
     */
    public int compareTo(Object o) {
        final Constraint c = (Constraint)o;
        return Ordering.compare(getDistance(), c.getDistance());
    }

    /** Returns the drawable that visualizes this constraint. */
    public Drawable getSnapLayer(SnapContext context, Point p) {
        // The base version ignores context and p; subclasses such as SnapLineConstraint compute a
        // layer from them.
        return snapLayer;
    }
                                    
    // Fields
    private double distance;
    private Drawable snapLayer;
    private Object userData;

} // Constraint
