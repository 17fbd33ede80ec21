/*
 * Tests whether a chain's core can lay out a graph: the constructor puts this stage in the core
 * slot, doLayout records the old core's answer instead of laying out, and canLayout puts the old
 * core back and returns that answer.
 */
package app.layout.bends;

import app.layout.Layouter;
import app.layout.LayoutChain;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;

class CoreCheckStage extends LayoutStage {
   boolean ready = true;
   Layouter previousCore;
   LayoutChain chain;

   /**
    * Takes over the chain's core slot and remembers the previous core.
    */
   CoreCheckStage(LayoutChain chain) {
      this.chain = chain;
      this.previousCore = chain.getCore();
      chain.setCore(this);
   }

   public void doLayout(LayoutGraph g) {
      if (!this.previousCore.canLayout(g)) {
         // ready starts true and is only ever cleared, so one refusal sticks.
         this.ready = false;
      }

   }

   public boolean canLayout(LayoutGraph g) {
      this.chain.setCore(this.previousCore);
      return this.ready;
   }
}
