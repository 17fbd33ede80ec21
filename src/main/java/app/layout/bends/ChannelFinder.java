/*
 * Splits a bounds rectangle into bands across the channel direction at every obstacle edge, finds
 * the free stretches along the channel in each band, and grows each stretch into a channel while
 * the next band frees exactly the same stretch. find gathers node boxes and port points as
 * obstacles, freeIntervals scans each band, and report turns a finished channel back into x, y,
 * width and height for the subclass's onRectangle. find keeps no state between calls.
 */
package app.layout.bends;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.geom.Point;
import app.graph.Node2;
import app.graph.ObjectCursor;
import app.layout.LayoutGraph;
import app.layout.NodeBox;

/**
 * Finds the free rectangular channels of a bounds rectangle between node boxes and ports, and
 * reports each one. Rotated channels run horizontally (along x), the others vertically.
 */
abstract class ChannelFinder {
   ChannelFinder(BusRouteBuilder owner) {
   }

   /**
    * Receives one channel per call in plain x, y, width and height, whichever way the channels
    * run.
    */
   protected abstract void onRectangle(double x, double y, double w, double h);

   static void find(ChannelFinder finder, LayoutGraph g, boolean rotated, Rectangle2D bounds, ObjectCursor nodes, ObjectCursor ports) {
      // obstacles as {alongMin, alongMax, crossMin, crossMax}
      List obstacles = new ArrayList();
      for (; nodes.hasNext(); nodes.advance()) {
         NodeBox box = g.getNodeBox((Node2) nodes.current());
         addObstacle(obstacles, rotated, box.getX(), box.getY(), box.getX() + box.getWidth(), box.getY() + box.getHeight(), bounds);
      }
      if (ports != null) {
         for (; ports.hasNext(); ports.advance()) {
            Point p = (Point) ports.current();
            addObstacle(obstacles, rotated, p.x, p.y, p.x, p.y, bounds);
         }
      }
      // Along is x when rotated and y otherwise, and cross is the other axis.
      double aMin = rotated ? bounds.getMinX() : bounds.getMinY();
      double aMax = rotated ? bounds.getMaxX() : bounds.getMaxY();
      double cMin = rotated ? bounds.getMinY() : bounds.getMinX();
      double cMax = rotated ? bounds.getMaxY() : bounds.getMaxX();
      // Each obstacle gives two cuts clamped to the bounds, plus the two bounds edges; after
      // sorting, each neighboring pair of cuts is one band, and repeated cuts give empty bands
      // that are skipped.
      double[] cuts = new double[2 * obstacles.size() + 2];
      int n = 0;
      cuts[n++] = cMin;
      cuts[n++] = cMax;
      for (int i = 0; i < obstacles.size(); i++) {
         double[] o = (double[]) obstacles.get(i);
         cuts[n++] = Math.max(cMin, Math.min(cMax, o[2]));
         cuts[n++] = Math.max(cMin, Math.min(cMax, o[3]));
      }
      Arrays.sort(cuts);
      // open[k] = {alongStart, alongEnd, crossStart}: channels still growing across bands
      List open = new ArrayList();
      for (int b = 0; b + 1 < cuts.length; b++) {
         double lo = cuts[b];
         double hi = cuts[b + 1];
         if (hi <= lo) {
            continue;
         }
         List free = freeIntervals(obstacles, aMin, aMax, lo, hi);
         List next = new ArrayList();
         for (int i = 0; i < open.size(); i++) {
            double[] ch = (double[]) open.get(i);
            // A channel goes on only if this band frees exactly its stretch; otherwise it ends at
            // this band's low edge.
            if (containsInterval(free, ch)) {
               next.add(ch);
            } else {
               report(finder, rotated, ch, lo);
            }
         }
         for (int i = 0; i < free.size(); i++) {
            double[] f = (double[]) free.get(i);
            // A free stretch that no open channel carries on starts a new channel at lo.
            if (!containsInterval(next, f)) {
               next.add(new double[] {f[0], f[1], lo});
            }
         }
         open = next;
         // In the last band, the channels still open end at its high edge.
         if (b + 2 == cuts.length) {
            for (int i = 0; i < open.size(); i++) {
               report(finder, rotated, (double[]) open.get(i), hi);
            }
         }
      }
   }

   private static void addObstacle(List obstacles, boolean rotated, double x1, double y1, double x2, double y2, Rectangle2D bounds) {
      // The test is inclusive, so boxes that only touch the bounds still count, and their along
      // extents stay unclamped.
      if (x2 < bounds.getMinX() || x1 > bounds.getMaxX() || y2 < bounds.getMinY() || y1 > bounds.getMaxY()) {
         return;
      }
      obstacles.add(rotated ? new double[] {x1, x2, y1, y2} : new double[] {y1, y2, x1, x2});
   }

   private static List freeIntervals(List obstacles, double aMin, double aMax, double lo, double hi) {
      List blocked = new ArrayList();
      for (int i = 0; i < obstacles.size(); i++) {
         double[] o = (double[]) obstacles.get(i);
         // The strict test drops obstacles that only touch the band; a port point's cross extent
         // is itself a cut value, so it never lies strictly inside a band.
         if (o[2] < hi && o[3] > lo) {
            blocked.add(o);
         }
      }
      List free = new ArrayList();
      double pos = aMin;
      // Example: along 0 to 100 with obstacles 20 to 40 and 30 to 60 gives free 0 to 20, jumps to
      // 40 and then to 60, then gives free 60 to 100.
      while (pos < aMax) {
         double end = aMax;
         boolean inside = false;
         for (int i = 0; i < blocked.size(); i++) {
            double[] o = (double[]) blocked.get(i);
            if (o[0] <= pos && o[1] > pos) {
               inside = true;
               pos = o[1];
               break;
            }
            if (o[0] > pos && o[0] < end) {
               end = o[0];
            }
         }
         if (!inside) {
            free.add(new double[] {pos, end});
            pos = end;
         }
      }
      return free;
   }

   private static boolean containsInterval(List intervals, double[] ch) {
      for (int i = 0; i < intervals.size(); i++) {
         double[] f = (double[]) intervals.get(i);
         // Exact double comparison, so a stretch that widens or narrows counts as a different one.
         if (f[0] == ch[0] && f[1] == ch[1]) {
            return true;
         }
      }
      return false;
   }

   /**
    * Rotated channels map along to x and cross to y; otherwise along is y and cross is x.
    */
   private static void report(ChannelFinder finder, boolean rotated, double[] ch, double crossEnd) {
      if (rotated) {
         finder.onRectangle(ch[0], ch[2], ch[1] - ch[0], crossEnd - ch[2]);
      } else {
         finder.onRectangle(ch[2], ch[0], crossEnd - ch[2], ch[1] - ch[0]);
      }
   }
}
