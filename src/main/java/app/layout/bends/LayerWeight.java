package app.layout.bends;

/**
 * Weight value held by a node record.
 */
class LayerWeight {
   double weight;

   LayerWeight(double weight) {
      this.weight = weight;
   }
}
