/*
 * Stores the node's box as left, top, right and bottom edges. crossingCost charges a leg only when
 * it truly passes through a foreign node, and makeEvent hands the box to the sweep as an event
 * spanning top to bottom.
 */
package app.layout.bends;

import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node2;

/**
 * The box of one node in the router's sweeps, with the cost of a leg that crosses it.
 */
class CrossingBox extends SplitStrategy {
    private final Node2 node;
    private final double left;
    private final double top;
    private final double right;
    private final double bottom;

    /**
     * The three maps are optional, and crossingCost ignores grouping unless all three are present.
     */
    private final DataMap groupMap;
    private final DataMap flagMap;
    private final DataMap groupOf;

    CrossingBox(Node2 iNode, double x, double y, double w, double h,
            DataMap iGroupMap, DataMap iFlagMap, DataMap iGroupOf) {
        node = iNode;
        left = x;
        top = y;
        right = x + w;
        bottom = y + h;
        groupMap = iGroupMap;
        flagMap = iFlagMap;
        groupOf = iGroupOf;
    }

    double crossingCost(Edge e, double x, double minY,
                        double maxY, RoutingCosts costs) {
        Node2 s = e.getSource();
        Node2 t = e.getTarget();

        // A flagged node can be crossed for free by an edge whose source or target belongs to the
        // node's group, as groupOf reports it.
        if (groupMap != null && groupOf != null &&
            flagMap != null && flagMap.getBool(node)) {
            Object nodeGroup = groupMap.get(node);
            Object sGroup = groupOf.get(s);
            Object tGroup = groupOf.get(t);

            if ((sGroup != null && sGroup.equals(nodeGroup)) ||
                    (tGroup != null && tGroup.equals(nodeGroup))) {
                return 0;
            }
        }

        // An edge never pays for crossing its own endpoint. Otherwise both tests are inclusive:
        // with left 10 and right 30, a leg at x = 30 from y 0 to 5 hits a box whose top is 5.
        if (node == s || node == t) {
            return 0;
        } else if (x >= left && x <= right && minY <= bottom &&
                   maxY >= top) {
            return costs.getNodeCrossingCost();
        } else {
            return 0;
        }
    }

    SweepEvent makeEvent(boolean open, double coordinate) {
        return new SweepEvent(open, coordinate, top, bottom, this);
    }

    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("NodeObject{")
          .append("node=")
          .append(node)
          .append('}');
        return sb.toString();
    }
}
