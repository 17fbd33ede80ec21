package app.layout.bends;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.geom.Point;
import app.layout.NodeBox;

/**
 * Routing options of the orthogonal edge router, plus the grid and geometry helpers its parts
 * share.
 */
class RouterOptions {
   /** Grid step per axis and the spacing kept before the first grid line. */
   static class Grid {
      private final Point step;
      private final Spacing spacing;

      Grid(double stepX, double stepY, double padX, double padY) {
         this.step = new Point(stepX, stepY);
         this.spacing = new Spacing(padX, padY);
      }

      Point getStep() {
         return this.step;
      }

      Spacing getSpacing() {
         return this.spacing;
      }
   }

   static class Spacing {
      private final double horizontal;
      private final double vertical;

      Spacing(double horizontal, double vertical) {
         this.horizontal = horizontal;
         this.vertical = vertical;
      }

      double getHorizontal() {
         return this.horizontal;
      }

      double getVertical() {
         return this.vertical;
      }
   }

   private final int gap;
   private final int edgeSpacing;
   private final int nodeMargin;
   private final int offset;
   private final boolean useDetour;
   private final boolean snapping;
   private final int gridSize;
   private final Grid grid;

   RouterOptions(int gap, int edgeSpacing, int nodeMargin, int offset, boolean useDetour, boolean snapping, int gridSize) {
      this.gap = gap;
      this.edgeSpacing = edgeSpacing;
      this.nodeMargin = nodeMargin;
      this.offset = offset;
      this.useDetour = useDetour;
      this.snapping = snapping;
      this.gridSize = Math.max(1, gridSize);
      this.grid = new Grid(this.gridSize, this.gridSize, 0, 0);
   }

   int getGap() {
      return this.gap;
   }

   int getEdgeSpacing() {
      return this.edgeSpacing;
   }

   int getNodeMargin() {
      return this.nodeMargin;
   }

   int getOffset() {
      return this.offset;
   }

   boolean isUseDetour() {
      return this.useDetour;
   }

   boolean isSnapping() {
      return this.snapping;
   }

   int getGridSize() {
      return this.gridSize;
   }

   Grid getGrid() {
      return this.grid;
   }

   static boolean nearlyEqual(double a, double b) {
      return Math.abs(a - b) < 1.0E-6;
   }

   /** First leg (at the source) or last leg of a point sequence, or null with fewer than 2 points. */
   static Segment boundSegment(Point[] points, boolean atSource) {
      if (points == null || points.length < 2) {
         return null;
      }
      int n = points.length;
      return atSource ? new Segment(points[0], points[1]) : new Segment(points[n - 2], points[n - 1]);
   }

   static Segment copySegment(Segment s) {
      return new Segment(s.getFromX(), s.getFromY(), s.getToX(), s.getToY());
   }

   /** The four sides of the box: top, bottom, right, left (see directions()). */
   static Segment[] segmentsOf(NodeBox box) {
      double x = box.getX();
      double y = box.getY();
      double r = x + box.getWidth();
      double b = y + box.getHeight();
      return new Segment[] {new Segment(x, y, r, y), new Segment(x, b, r, b), new Segment(r, y, r, b), new Segment(x, y, x, b)};
   }

   /** Side bits (1 top, 2 bottom, 4 right, 8 left) of the entries of segmentsOf. */
   static int[] directions() {
      return new int[] {1, 2, 4, 8};
   }

   static double axisValue(Point p, boolean horizontal) {
      return horizontal ? p.x : p.y;
   }

   static double snapCoord(double v) {
      return Math.rint(v * 1000.0) / 1000.0;
   }

   /**
    * Sorted positions along the side at which one of the obstacle segments meets it.
    */
   static double[] gapPositions(Segment side, List obstacles) {
      boolean horizontal = side.getFromY() == side.getToY();
      double lo = Math.min(axisValue(side.getFrom(), horizontal), axisValue(side.getTo(), horizontal));
      double hi = Math.max(axisValue(side.getFrom(), horizontal), axisValue(side.getTo(), horizontal));
      List found = new ArrayList();
      for (int i = 0; i < obstacles.size(); i++) {
         Segment s = (Segment) obstacles.get(i);
         if (!s.intersects(side)) {
            continue;
         }
         double a = Math.max(lo, Math.min(axisValue(s.getFrom(), horizontal), axisValue(s.getTo(), horizontal)));
         double b = Math.min(hi, Math.max(axisValue(s.getFrom(), horizontal), axisValue(s.getTo(), horizontal)));
         found.add(Double.valueOf(0.5 * (a + b)));
      }
      Collections.sort(found);
      double[] result = new double[found.size()];
      for (int i = 0; i < result.length; i++) {
         result[i] = ((Double) found.get(i)).doubleValue();
      }
      return result;
   }

   static double floorGrid(double v) {
      return Math.floor(v);
   }

   static double ceilGrid(double v) {
      return Math.ceil(v);
   }

   static double roundToPixel(double v) {
      return Math.floor(v + 0.5);
   }

   static Point toPoint(Point2D p) {
      return new Point(p.getX(), p.getY());
   }

   /** Grid line (offset + k * grid) nearest to v inside [min, max]; NaN if none lies there. */
   static double snap(double v, int grid, int offset, double min, double max) {
      if (grid <= 0) {
         return v >= min && v <= max ? v : Double.NaN;
      }
      double near = offset + Math.rint((v - offset) / grid) * grid;
      if (near < min) {
         near = snap(min, grid, offset, true);
      } else if (near > max) {
         near = snap(max, grid, offset, false);
      }
      return near >= min && near <= max ? near : Double.NaN;
   }

   /** Next grid line at or above v (up) or at or below v. */
   static double snap(double v, int grid, int offset, boolean up) {
      if (grid <= 0) {
         return v;
      }
      double k = (v - offset) / grid;
      return offset + (up ? Math.ceil(k - 1.0E-9) : Math.floor(k + 1.0E-9)) * grid;
   }
}
