/*
 * A Layouter that accepts any graph and, in doLayout, sets its controller's mode to 3 before
 * delegating the layout to that controller.
 */
package app.layout.bends;

import app.layout.LayoutGraph;
import app.layout.Layouter;

class LayoutAdapter implements Layouter {
   private final LayoutController owner;

   LayoutAdapter(LayoutController controller) {
      this.owner = controller;
   }

   public boolean canLayout(LayoutGraph graph) {
      return true;
   }

   public void doLayout(LayoutGraph graph) {
      LayoutController.setMode(this.owner, (byte)3);
      LayoutController.layout(this.owner, graph);
   }
}
