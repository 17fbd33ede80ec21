package app.layout.bends;

import app.graph.NodeMap;
import app.graph.DataMap;
import app.graph.Edge;
import app.util.DataProvider;

class GridEdgeFilter extends DataProvider {
   private final byte mode;
   private final DataMap selectedEdges;
   private final DataMap selectedNodes;
   private final NodeMap temporaryNodes;
   private final GridLayout owner;

   GridEdgeFilter(GridLayout layout, byte mode, DataMap edges, DataMap nodes, NodeMap temporary) {
      super();
      this.owner = layout;
      this.mode = mode;
      this.selectedEdges = edges;
      this.selectedNodes = nodes;
      this.temporaryNodes = temporary;
   }

   /**
    * Mode 2 needs a selected edge and mode 4 needs a selected node at either end. Every mode but
    * 4, mode 2 included, rejects edges that start at a temporary node.
    */
   public boolean getBool(Object entity) {
      Edge e = (Edge)entity;
      if (this.mode == OrthogonalEdgeRouter.ROUTE_SELECTED_EDGES && !this.selectedEdges.getBool(e)) {
         return false;
      } else {
         if (this.mode == OrthogonalEdgeRouter.ROUTE_EDGES_AT_SELECTED_NODES) {
            if (!this.selectedNodes.getBool(e.getSource()) && !this.selectedNodes.getBool(e.getTarget())) {
               return false;
            }
         } else if (this.temporaryNodes.getBool(e.getSource())) {
            return false;
         }

         return true;
      }
   }
}
