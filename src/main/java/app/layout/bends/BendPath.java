package app.layout.bends;

import app.geom.GridKey;
import app.graph.CellList;
import app.graph.Edge;

/**
 * One leg of a routed edge, collecting the points where other legs cross it.
 */
class BendPath {
   private final Edge edge;
   private final Segment interval;
   private final CellList points;

   BendPath(Edge edge, Segment interval) {
      this.edge = edge;
      this.interval = interval;
      this.points = new CellList();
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

   CellList getPoints() {
      return this.points;
   }
}
