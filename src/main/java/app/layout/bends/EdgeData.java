package app.layout.bends;

import app.graph.ListCell;
import app.graph.Edge;

class EdgeData {
   private final int index;
   private final GraphNodeEntry entry;
   private ListCell handle;
   private double cost;

   /**
    * The edge is registered with the node entry at construction. release removes whatever handle
    * is current, so setHandle changes what gets removed.
    */
   private EdgeData(Edge e, GraphNodeEntry entry, int idx) {
      this.entry = entry;
      this.index = idx;
      this.handle = entry.addEdge(e);
   }

   private void release() {
      this.entry.removeEdge(this.handle);
   }

   EdgeData(Edge e, GraphNodeEntry entry, int idx, OldIdMapper mapper) {
      this(e, entry, idx);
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

   static GraphNodeEntry getEntry(EdgeData data) {
      return data.entry;
   }

   static void releaseHandle(EdgeData data) {
      data.release();
   }
}
