package app.layout.bends;

import app.graph.CellList;
import app.graph.DataMap;

/**
 * State of a reachability walk: node records (NodeRecord per node), barrier flags and the capacity
 * limit given to every visited member.
 */
class ReachState {
   private final DataMap records;
   private final DataMap barrierFlags;
   private final int limit;

   ReachState(DataMap records, DataMap barrierFlags, int limit) {
      this.records = records;
      this.barrierFlags = barrierFlags;
      this.limit = limit;
   }

   static DataMap nodeRecords(ReachState state) {
      return state.records;
   }

   static DataMap barriers(ReachState state) {
      return state.barrierFlags;
   }

   static void addMember(ReachState state, CellList visited, double weight) {
      visited.add(new PathEntry((int) Math.ceil(weight), state.limit));
   }

   static void pushMember(ReachState state, CellList visited, double weight) {
      visited.add(0, new PathEntry((int) Math.ceil(weight), state.limit));
   }
}
