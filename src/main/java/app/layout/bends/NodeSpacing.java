package app.layout.bends;

/**
 * Holds the extra spacing that SpacingLayouter keeps around every node.
 */
class NodeSpacing {
   private final double spacing;

   NodeSpacing(double spacing) {
      this.spacing = spacing;
   }

   static double getSpacing(NodeSpacing spacing) {
      return spacing.spacing;
   }
}
