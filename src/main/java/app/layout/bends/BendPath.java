package app.layout.bends;

import app.geom.GridKey;
import app.graph.CellSet;
import app.graph.Edge;

/**
 * One leg of a routed edge, collecting the points where other legs cross it.
 */
class BendPath {
   private final Edge edge;
   private final Segment interval;
   private final CellSet points;

   BendPath(Edge edge, Segment interval) {
      this.edge = edge;
      this.interval = interval;
      this.points = new CellSet();
   }

   Edge getEdge() {
      return this.edge;
   }

   Segment getInterval() {
      return this.interval;
   }

   void addPoint(GridKey point) {
      this.points.add(point);
   }

   CellSet getPoints() {
      return this.points;
   }
}
