/*
 * Sorts edges around one node by how constrained their end at that node is. For each edge it picks
 * the source-end or target-end EndConstraint, depending on whether the node is the edge's source.
 * It then scores that constraint and compares the scores in ascending order, so more constrained
 * ends come first. setNode changes the node, so one comparator can be reused for several nodes.
 */
package app.layout.bends;

import app.graph.Edge;
import app.graph.Node2;
import app.layout.EndConstraint;
import app.layout.LayoutGraph;
import java.util.Comparator;

class EdgeEndComparator implements Comparator {
   /**
    * Scores are negative, so more constrained ends get lower values and sort earlier.
    */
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
      EndConstraint constraint1;
      // The stored node is compared by reference. An edge whose source is not the node is read at
      // its target end.
      if (this.node == e1.getSource()) {
         constraint1 = EndConstraint.ofSourceEnd(this.graph, e1);
         if (loopFlag != 0) {
            constraint1 = EndConstraint.ofTargetEnd(this.graph, e1);
         }
      } else {
         constraint1 = EndConstraint.ofTargetEnd(this.graph, e1);
      }

      EndConstraint constraint2;
      if (this.node == e2.getSource()) {
         constraint2 = EndConstraint.ofSourceEnd(this.graph, e2);
         if (loopFlag != 0) {
            constraint2 = EndConstraint.ofTargetEnd(this.graph, e2);
         }
      } else {
         constraint2 = EndConstraint.ofTargetEnd(this.graph, e2);
      }

      // The score is a sum: a strong constraint adds -8 and a side of 1, 2, 4 or 8 adds -4. So
      // both give -12, strong alone -8, side alone -4, and neither 0.
      int strong1 = constraint1 != null && constraint1.isStrong() ? PENALTY_LARGE : PENALTY_NONE;
      int p1 = strong1 + this.penalty(constraint1);
      int strong2 = constraint2 != null && constraint2.isStrong() ? PENALTY_LARGE : PENALTY_NONE;
      int p2 = strong2 + this.penalty(constraint2);
      if (p1 < p2) {
         return -1;
      } else {
         return p1 > p2 ? 1 : 0;
      }
   }

   /**
    * A null constraint or any other side gives 0.
    */
   private int penalty(EndConstraint constraint) {
      int p = PENALTY_NONE;
      if (constraint != null) {
         // Sides 1, 2, 4 and 8 score PENALTY_SMALL. With ControlFlags.FLAG at 0 that value is
         // returned at once; otherwise control falls through to the reset below.
         switch(constraint.getSide()) {
         case 1:
         case 2:
         case 4:
         case 8:
            p = PENALTY_SMALL;
            if (ControlFlags.FLAG != 0) {
               break;
            }

            return p;
         default:
            break;
         }

         p = PENALTY_NONE;
      }

      return p;
   }

   public void setNode(Node2 node) {
      this.node = node;
   }
}
