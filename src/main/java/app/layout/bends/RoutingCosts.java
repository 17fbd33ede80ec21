package app.layout.bends;

/**
 * Cost parameters handed to split strategies while a path is searched.
 */
class RoutingCosts {
   private final double nodeCrossingCost;

   RoutingCosts(double nodeCrossingCost) {
      this.nodeCrossingCost = nodeCrossingCost;
   }

   double getNodeCrossingCost() {
      return this.nodeCrossingCost;
   }
}
