package app.layout.bends;

import app.geom.GridKey;
import app.graph.CellSet;
import app.graph.Edge;

/**
 * One leg of a routed edge, collecting the points where other legs cross it.
 */
class LegCrossings {
   private final Edge edge;
   private final Segment leg;
   private final CellSet points;

   LegCrossings(Edge edge, Segment leg) {
      this.edge = edge;
      this.leg = leg;
      this.points = new CellSet();
   }

   Edge getEdge() {
      return this.edge;
   }

   Segment getLeg() {
      return this.leg;
   }

   void addPoint(GridKey point) {
      this.points.add(point);
   }

   CellSet getPoints() {
      return this.points;
   }
}
