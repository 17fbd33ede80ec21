package app.layout.bends;

import java.awt.geom.Point2D;

import app.geom.Point;

/**
 * Small numeric and geometric helpers of the router.
 */
final class PointUtil {
   private PointUtil() {
   }

   /**
    * The point where the two segments meet, or null. With inclusive false, meeting only at an end
    * point does not count. Collinear overlaps give the first shared end point.
    */
   static Point2D intersection(Segment a, Segment b, boolean inclusive) {
      double x1 = a.getFromX(), y1 = a.getFromY(), x2 = a.getToX(), y2 = a.getToY();
      double x3 = b.getFromX(), y3 = b.getFromY(), x4 = b.getToX(), y4 = b.getToY();
      double d = (x2 - x1) * (y4 - y3) - (y2 - y1) * (x4 - x3);
      if (d == 0.0) {
         if (!a.intersects(b)) {
            return null;
         }
         Point[] ends = {b.getFrom(), b.getTo(), a.getFrom(), a.getTo()};
         for (int i = 0; i < ends.length; i++) {
            Segment other = i < 2 ? a : b;
            if (onSegment(other, ends[i]) && (inclusive || !isEnd(a, ends[i]) && !isEnd(b, ends[i]))) {
               return new Point2D.Double(ends[i].x, ends[i].y);
            }
         }
         return null;
      }
      double t = ((x3 - x1) * (y4 - y3) - (y3 - y1) * (x4 - x3)) / d;
      double u = ((x3 - x1) * (y2 - y1) - (y3 - y1) * (x2 - x1)) / d;
      if (inclusive ? (t < 0 || t > 1 || u < 0 || u > 1) : (t <= 0 || t >= 1 || u <= 0 || u >= 1)) {
         return null;
      }
      return new Point2D.Double(x1 + t * (x2 - x1), y1 + t * (y2 - y1));
   }

   private static boolean onSegment(Segment s, Point p) {
      return p.x >= Math.min(s.getFromX(), s.getToX()) && p.x <= Math.max(s.getFromX(), s.getToX())
         && p.y >= Math.min(s.getFromY(), s.getToY()) && p.y <= Math.max(s.getFromY(), s.getToY());
   }

   private static boolean isEnd(Segment s, Point p) {
      return p.equals(s.getFrom()) || p.equals(s.getTo());
   }
}
