/*
 * Compares graph edges by the EdgeData each one maps to in the edge map. Edges sort in ascending
 * order of stored cost, and ties are broken by descending index.
 */
package app.layout.bends;

import app.graph.EdgeMap;
import app.util.Ordering;
import java.util.Comparator;

class EdgeDataComparator implements Comparator {
   private final EdgeMap edgeDataMap;
   private final EdgeOrdering owner;

   EdgeDataComparator(EdgeOrdering ordering, EdgeMap dataMap) {
      this.owner = ordering;
      this.edgeDataMap = dataMap;
   }

   public int compare(Object o1, Object o2) {
      // Both keys must have an EdgeData entry. A missing one yields null, and getValue then throws
      // NullPointerException.
      EdgeData ed1 = (EdgeData)this.edgeDataMap.get(o1);
      EdgeData ed2 = (EdgeData)this.edgeDataMap.get(o2);
      double v1 = EdgeData.getValue(ed1);
      double v2 = EdgeData.getValue(ed2);
      int result = Ordering.compare(v1, v2);
      if (result != 0) {
         return result;
      } else {
         // ties: higher index first
         int i1 = EdgeData.getIndex(ed1);
         int i2 = EdgeData.getIndex(ed2);
         // The arguments are swapped compared with the cost comparison above, which reverses the
         // index order.
         return Ordering.compare(i2, i1);
      }
   }
}
