package app.layout.bends;

import app.layout.Layouter;
import app.layout.LayoutChain;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;

class BusLayoutStage extends LayoutStage {
   boolean ready = true;
   Layouter previousStep;
   LayoutChain chain;

   /**
    * Takes over the chain's config slot and remembers the previous config.
    */
   BusLayoutStage(LayoutChain chain) {
      this.chain = chain;
      this.previousStep = chain.getCore();
      chain.setCore(this);
   }

   /**
    * Once cleared, ready never becomes true again.
    */
   public void doLayout(LayoutGraph g) {
      if (!this.previousStep.canLayout(g)) {
         this.ready = false;
      }

   }

   public boolean canLayout(LayoutGraph g) {
      this.chain.setCore(this.previousStep);
      return this.ready;
   }
}
