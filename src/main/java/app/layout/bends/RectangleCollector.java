/*
 * Turns each rectangle reported to onRectangle into a Rectangle2D.Double and appends it to the
 * list given at construction. That list is the caller's own reference, not a copy.
 */
package app.layout.bends;

import java.awt.geom.Rectangle2D;
import java.util.List;

class RectangleCollector extends ChannelFinder {
   private final List rectangles;
   private final BusRouteBuilder owner;

   RectangleCollector(BusRouteBuilder builder, List rectangleList) {
      super(builder);
      this.owner = builder;
      this.rectangles = rectangleList;
   }

   protected void onRectangle(double x, double y, double width, double height) {
      this.rectangles.add(new Rectangle2D.Double(x, y, width, height));
   }
}
