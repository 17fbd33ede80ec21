/*
 * A data provider whose getBool accepts only Edge instances and answers false for nodes, other
 * objects and null.
 */
package app.layout.bends;

import app.graph.Edge;
import app.util.DataProvider;

class EdgeOnlyFilter extends DataProvider {
   private final LayoutController owner;

   EdgeOnlyFilter(LayoutController controller) {
      this.owner = controller;
   }

   public boolean getBool(Object item) {
      return item instanceof Edge;
   }
}
