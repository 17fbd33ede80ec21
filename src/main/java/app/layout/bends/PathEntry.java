package app.layout.bends;

/**
 * Demand of one member of a walked path and the capacity limit it allows.
 */
class PathEntry {
   int demand;
   int limit;

   PathEntry(int demand, int limit) {
      this.demand = demand;
      this.limit = limit;
   }
}
