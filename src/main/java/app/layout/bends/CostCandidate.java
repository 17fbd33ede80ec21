package app.layout.bends;

/**
 * A search label of the path search: a grid point reached with a direction at the least known cost.
 */
class CostCandidate {
   double minCost;
   final int point;
   final int direction;

   CostCandidate(double minCost, int point, int direction) {
      this.minCost = minCost;
      this.point = point;
      this.direction = direction;
   }
}
