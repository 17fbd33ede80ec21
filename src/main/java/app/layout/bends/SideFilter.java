package app.layout.bends;

import app.graph.CostMap;
import app.graph.DataMap;
import app.graph.Edge;
import app.util.DataProvider;

class SideFilter extends DataProvider {
   private final byte originMode;
   private final DataMap selectedOrigins;
   private final DataMap selectedNodes;
   private final CostMap partitionDummy;
   private final GridLayout owner;

   SideFilter(GridLayout layout, byte mode, DataMap origins, DataMap nodes, CostMap dummies) {
      super();
      this.owner = layout;
      this.originMode = mode;
      this.selectedOrigins = origins;
      this.selectedNodes = nodes;
      this.partitionDummy = dummies;
   }

   /**
    * Mode 2 needs a selected origin and mode 4 needs a selected node at either end. Every mode but
    * 4, mode 2 included, rejects edges that start at a partition dummy.
    */
   public boolean getBool(Object entity) {
      Edge e = (Edge)entity;
      if (this.originMode == OrthogonalEdgeRouter.ROUTE_SELECTED_EDGES && !this.selectedOrigins.getBool(e)) {
         return false;
      } else {
         if (this.originMode == OrthogonalEdgeRouter.ROUTE_EDGES_AT_SELECTED_NODES) {
            if (!this.selectedNodes.getBool(e.getSource()) && !this.selectedNodes.getBool(e.getTarget())) {
               return false;
            }
         } else if (this.partitionDummy.getBool(e.getSource())) {
            return false;
         }

         return true;
      }
   }
}
