/*
 * An edge filter that first applies the router's selection mode and then keeps only edges touching
 * a grouped node.
 */
package app.layout.bends;

import app.graph.NodeMap;
import app.graph.DataMap;
import app.graph.Edge;
import app.util.DataProvider;

class GroupBorderFilter extends DataProvider {
   private final byte originMode;
   private final DataMap selectedOrigins;
   private final DataMap selectedNodes;
   private final NodeMap groupBorderMap;
   private final DataMap groupData;
   private final GroupRouter owner;

   GroupBorderFilter(GroupRouter router, byte mode, DataMap origins, DataMap nodes, NodeMap borders, DataMap groups) {
      super();
      this.owner = router;
      this.originMode = mode;
      this.selectedOrigins = origins;
      this.selectedNodes = nodes;
      this.groupBorderMap = borders;
      this.groupData = groups;
   }

   public boolean getBool(Object entity) {
      Edge e = (Edge)entity;
      // In ROUTE_SELECTED_EDGES mode the edge itself must be selected. In
      // ROUTE_EDGES_AT_SELECTED_NODES mode one end must be selected. In every other mode,
      // ROUTE_SELECTED_EDGES included, an edge starting at a group border node is dropped.
      if (this.originMode == OrthogonalEdgeRouter.ROUTE_SELECTED_EDGES && !this.selectedOrigins.getBool(e)) {
         return false;
      } else {
         if (this.originMode == OrthogonalEdgeRouter.ROUTE_EDGES_AT_SELECTED_NODES) {
            if (!this.selectedNodes.getBool(e.getSource()) && !this.selectedNodes.getBool(e.getTarget())) {
               return false;
            }
         } else if (this.groupBorderMap.getBool(e.getSource())) {
            return false;
         }

         // After the mode checks, the edge passes only if its source or target is marked in
         // groupData. An edge between two unmarked nodes is rejected in every mode.
         return this.groupData.getBool(e.getSource()) || this.groupData.getBool(e.getTarget());
      }
   }
}
