package app.layout.bends;

/**
 * Holds the extra spacing that SpacingLayouter keeps around every node.
 */
class BendLayouter {
   private final double spacing;

   BendLayouter(double spacing) {
      this.spacing = spacing;
   }

   static double getSpacing(BendLayouter layouter) {
      return layouter.spacing;
   }
}
