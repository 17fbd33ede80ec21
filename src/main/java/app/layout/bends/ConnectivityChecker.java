/*
 * Walks from a node up the chain of record owners and passes each non-barrier ancestor's weight,
 * together with a shared visited list, to ReachState. markReachable starts only from a disabled
 * record; markAndCheck starts only from an enabled one and then checks the visited entries against
 * their limits. The visited list is kept across calls, so later checks include entries from
 * earlier walks.
 */
package app.layout.bends;

import app.graph.CellList;
import app.graph.Node2;
import app.graph.ObjectCursor;

class ConnectivityChecker {
   private CellList visited;
   private final ReachState reachState;

   public ConnectivityChecker(ReachState state) {
      this.reachState = state;
      this.visited = new CellList();
   }

   public void markReachable(Node2 n) {
      int flag = ControlFlags.FLAG;
      NodeRecord rec = (NodeRecord)ReachState.nodeRecords(this.reachState).get(n);
      // An enabled record ends the call at once; markAndCheck uses the opposite condition.
      if (rec.enabled) {
         return;
      }

      boolean stop = false;

      while (!stop) {
         Node2 prev = (Node2)rec.getOwner();
         if (prev != null) {
            rec = (NodeRecord)ReachState.nodeRecords(this.reachState).get(prev);
            // A barrier ancestor still moves the walk one step up but contributes no weight.
            if (ReachState.barriers(this.reachState).getBool(prev)) {
               continue;
            }

            ReachState.addMember(this.reachState, this.visited, NodeRecord.weightOf(rec));
            if (flag == 0) {
               continue;
            }
         }

         stop = true;
         if (flag != 0) {
            break;
         }
      }

   }

   public boolean markAndCheck(Node2 n) {
      int flag = ControlFlags.FLAG;
      NodeRecord rec = (NodeRecord)ReachState.nodeRecords(this.reachState).get(n);
      if (!rec.enabled) {
         // A disabled start node fails without touching the visited list.
         return false;
      }

      boolean stop = false;

      while (!stop) {
         Node2 prev = (Node2)rec.getOwner();
         if (prev != null) {
            rec = (NodeRecord)ReachState.nodeRecords(this.reachState).get(prev);
            if (ReachState.barriers(this.reachState).getBool(prev)) {
               continue;
            }

            ReachState.pushMember(this.reachState, this.visited, NodeRecord.weightOf(rec));
            if (flag == 0) {
               continue;
            }
         }

         stop = true;
         if (flag != 0) {
            break;
         }
      }

      return this.withinCapacity();
   }

   // Checks that the accumulated demand never exceeds an entry's limit.
   private boolean withinCapacity() {
      int flag = ControlFlags.FLAG;
      boolean fits = true;
      int total = 0;
      ObjectCursor entries = this.visited.iterator();
      entries.reset();
      boolean result;

      while (entries.hasNext()) {
         result = fits;
         if (flag != 0) {
            return result;
         }

         if (!result) {
            break;
         }

         PathEntry entry = (PathEntry)entries.current();
         // Example: entries (demand 3, limit 5) then (demand 4, limit 6) give running totals 3 and
         // 7; 7 exceeds 6, so the check fails.
         total += entry.demand;
         if (entry.demand > 0 && entry.limit < total) {
            fits = false;
         }

         // An entry whose own demand exceeds its limit fails whatever the running total; entries
         // with demand 0 or less skip the total test. An empty list gives true.
         if (entry.limit < entry.demand) {
            fits = false;
         }

         entries.advance();
         if (flag != 0) {
            break;
         }
      }

      result = fits;
      return result;
   }
}
