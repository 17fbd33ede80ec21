/*
 * Orders CostCandidate objects by minCost from largest to smallest, so a sort puts the costliest
 * candidate first.
 */
package app.layout.bends;

import java.util.Comparator;

class DescendingCostComparator implements Comparator {
   public int compare(Object o1, Object o2) {
      CostCandidate first = (CostCandidate)o1;
      CostCandidate second = (CostCandidate)o2;
      // Equal costs give 0, and a NaN cost fails both tests, so it also compares as equal.
      if (first.minCost < second.minCost) {
         return 1;
      } else {
         return first.minCost > second.minCost ? -1 : 0;
      }
   }
}
