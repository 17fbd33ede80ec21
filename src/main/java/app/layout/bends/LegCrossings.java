package app.layout.bends;

import app.geom.Point;
import app.graph.CellList;
import app.graph.Edge;

/**
 * One leg of a routed edge, collecting the points where other legs cross it.
 */
class LegCrossings {
   private final Edge edge;
   private final Segment leg;
   private final CellList points;

   LegCrossings(Edge edge, Segment leg) {
      this.edge = edge;
      this.leg = leg;
      this.points = new CellList();
   }

   Edge getEdge() {
      return this.edge;
   }

   Segment getLeg() {
      return this.leg;
   }

   void addPoint(Point point) {
      this.points.add(point);
   }

   CellList getPoints() {
      return this.points;
   }
}
