package app.layout.bends;

import app.graph.Edge;
import app.graph.Node2;
import app.layout.EndConstraint;
import app.layout.LayoutGraph;
import java.util.Comparator;

/**
 * Orders edges at one node by end-constraint penalty: -8 if blocked plus -4 for kinds 1, 2, 4 and
 * 8. Lower totals sort first, so a blocked kind-2 end (-12) precedes an unconstrained one (0).
 */
class EdgeEndComparator implements Comparator {
   private static final int PENALTY_LARGE = -8;
   private static final int PENALTY_SMALL = -4;
   private static final int PENALTY_NONE = 0;
   private LayoutGraph graph;
   private Node2 node;

   public EdgeEndComparator(LayoutGraph g, Node2 node) {
      this.graph = g;
      this.node = node;
   }

   public int compare(Object o1, Object o2) {
      int loopFlag = ControlFlags.FLAG;
      Edge e1 = (Edge)o1;
      Edge e2 = (Edge)o2;
      EndConstraint cost1;
      // A self-loop at node is judged by its source-end constraint.
      if (this.node == e1.getSource()) {
         cost1 = EndConstraint.forSourceEdge(this.graph, e1);
         if (loopFlag != 0) {
            cost1 = EndConstraint.forTargetEdge(this.graph, e1);
         }
      } else {
         cost1 = EndConstraint.forTargetEdge(this.graph, e1);
      }

      EndConstraint cost2;
      if (this.node == e2.getSource()) {
         cost2 = EndConstraint.forSourceEdge(this.graph, e2);
         if (loopFlag != 0) {
            cost2 = EndConstraint.forTargetEdge(this.graph, e2);
         }
      } else {
         cost2 = EndConstraint.forTargetEdge(this.graph, e2);
      }

      int blocked1 = cost1 != null && cost1.isBlocked() ? -8 : 0;
      int p1 = blocked1 + this.penalty(cost1);
      int blocked2 = cost2 != null && cost2.isBlocked() ? -8 : 0;
      int p2 = blocked2 + this.penalty(cost2);
      if (p1 < p2) {
         return -1;
      } else {
         return p1 > p2 ? 1 : 0;
      }
   }

   /**
    * A null constraint or any other kind gives 0.
    */
   private int penalty(EndConstraint cost) {
      int p = 0;
      if (cost != null) {
         switch(cost.getKind()) {
         case 1:
         case 2:
         case 4:
         case 8:
            p = -4;
            if (ControlFlags.FLAG != 0) {
               break;
            }

            return p;
         default:
            break;
         }

         p = 0;
      }

      return p;
   }

   public void setNode(Node2 node) {
      this.node = node;
   }
}
