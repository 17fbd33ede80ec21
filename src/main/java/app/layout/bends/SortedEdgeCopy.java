package app.layout.bends;

import app.graph.EdgeList;
import app.layout.LayoutGraph;

class SortedEdgeCopy {
   LayoutGraph graph;
   OrthogonalEdgeRouter context;
   private EdgeList edges;

   public SortedEdgeCopy(LayoutGraph g, EdgeList edges, OrthogonalEdgeRouter context) {
      this.graph = g;
      this.context = context;
      this.edges = edges;
   }

   /**
    * Builds a new list from the edges and sorts it with a fresh comparator for the current graph
    * and context.
    */
   public EdgeList sortedCopy() {
      NodePenaltyComparator npc = new NodePenaltyComparator(this.graph, this.context);
      EdgeList copy = new EdgeList(this.edges);
      copy.sort(npc);
      return copy;
   }
}
