package app.layout.bends;

import app.graph.EdgeList;
import app.layout.LayoutGraph;

class SortedEdgeCopy {
   LayoutGraph graph;
   OrthogonalEdgeRouter router;
   private EdgeList edges;

   public SortedEdgeCopy(LayoutGraph g, EdgeList edges, OrthogonalEdgeRouter router) {
      this.graph = g;
      this.router = router;
      this.edges = edges;
   }

   /**
    * Builds a new list from the edges and sorts it with a fresh comparator for the current graph
    * and router.
    */
   public EdgeList sortedCopy() {
      NodePenaltyComparator npc = new NodePenaltyComparator(this.graph, this.router);
      EdgeList copy = new EdgeList(this.edges);
      copy.sort(npc);
      return copy;
   }
}
