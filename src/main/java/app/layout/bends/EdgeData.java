package app.layout.bends;

import app.graph.ListCell;
import app.graph.Edge;

class EdgeData {
   private final int index;
   private final GraphNodeEntry graph;
   private ListCell handle;
   private double cost;

   /**
    * The edge is registered with the graph entry at construction. release removes whatever handle
    * is current, so setHandle changes what gets removed.
    */
   private EdgeData(Edge e, GraphNodeEntry layoutGraph, int idx) {
      this.graph = layoutGraph;
      this.index = idx;
      this.handle = layoutGraph.addEdge(e);
   }

   private void release() {
      this.graph.removeEdge(this.handle);
   }

   EdgeData(Edge e, GraphNodeEntry layoutGraph, int idx, OldIdMapper mapper) {
      this(e, layoutGraph, idx);
   }

   static double setValue(EdgeData data, double value) {
      return data.cost = value;
   }

   static double getValue(EdgeData data) {
      return data.cost;
   }

   static int getIndex(EdgeData data) {
      return data.index;
   }

   static ListCell setHandle(EdgeData data, ListCell handle) {
      return data.handle = handle;
   }

   static GraphNodeEntry getGraph(EdgeData data) {
      return data.graph;
   }

   static void releaseHandle(EdgeData data) {
      data.release();
   }
}
