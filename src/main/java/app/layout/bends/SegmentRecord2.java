package app.layout.bends;

import app.graph.Edge;

/**
 * A segment of an edge registered at one row/column position of a sweep line, covering start to end
 * along the line.
 */
class SegmentRecord2 {
   Edge edge;
   double position;
   double start;
   double end;

   SegmentRecord2(Edge edge, double position, double start, double end) {
      this.edge = edge;
      this.position = position;
      this.start = start;
      this.end = end;
   }

   static void setPosition(SegmentRecord2 record, double position) {
      record.position = position;
   }

   public String toString() {
      return "[edge=" + this.edge + " position=" + this.position + " from " + this.start + " to " + this.end + "]";
   }
}
