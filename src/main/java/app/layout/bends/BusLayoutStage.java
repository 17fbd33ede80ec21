package app.layout.bends;

import app.layout.Config;
import app.layout.LayoutChain;
import app.layout.LayoutGraph;
import app.layout.LayoutStageBase;

class BusLayoutStage extends LayoutStageBase {
   boolean ready = true;
   Config previousStep;
   LayoutChain chain;

   /**
    * Takes over the chain's config slot and remembers the previous config.
    */
   BusLayoutStage(LayoutChain chain) {
      this.previousStep = chain.getConfig();
      chain.setConfig(this);
   }

   /**
    * Once cleared, ready never becomes true again.
    */
   public void doLayout(LayoutGraph g) {
      if (!this.getConfig().canLayout(g)) {
         this.ready = false;
      }

   }

   public boolean canLayout(LayoutGraph g) {
      this.chain.setConfig(this.previousStep);
      return this.ready;
   }
}
