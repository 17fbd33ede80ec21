package app.layout.bends;

import app.graph.DataMap;
import app.graph.EdgeIterator;
import app.graph.EdgeMap;
import app.layout.LayoutGraph;

/**
 * Runs an orthogonal edge router with a scope of its own: mode 3 routes every edge, an adjacency
 * matrix routes the edges whose (source, target) entry is set. Other modes leave the router's own
 * scope in place.
 */
class LayoutController {
   private final OrthogonalEdgeRouter router;
   private byte mode;

   LayoutController(OrthogonalEdgeRouter router) {
      this.router = router;
   }

   static void setMode(LayoutController controller, byte mode) {
      controller.mode = mode;
   }

   static void layout(LayoutController controller, LayoutGraph graph) {
      if (controller.mode == 3) {
         controller.routeFlagged(graph, new EdgeOnlyFilter(controller));
      } else {
         controller.router.doLayout(graph);
      }
   }

   static void layoutMatrix(LayoutController controller, LayoutGraph graph, byte[] adjacency) {
      int n = graph.nodeCount();
      EdgeMap flags = graph.createEdgeMap();
      for (EdgeIterator it = graph.edgeIterator(); it.hasNext(); it.advance()) {
         int index = it.current().getSource().getIndex() * n + it.current().getTarget().getIndex();
         flags.setBool(it.current(), index < adjacency.length && adjacency[index] != 0);
      }
      controller.routeFlagged(graph, flags);
      graph.disposeEdgeMap(flags);
   }

   /** Runs the router in mode 2 on the edges the map flags, then restores its mode and data. */
   private void routeFlagged(LayoutGraph graph, DataMap flags) {
      Object key = this.router.getSelectedEdgesKey();
      DataMap previous = graph.getDataMap(key);
      byte previousMode = this.router.getMode();
      this.router.setMode(OrthogonalEdgeRouter.ROUTE_SELECTED_EDGES);
      graph.setDataMap(key, flags);
      this.router.doLayout(graph);
      this.router.setMode(previousMode);
      graph.clearDataMap(key);
      if (previous != null) {
         graph.setDataMap(key, previous);
      }
   }
}
