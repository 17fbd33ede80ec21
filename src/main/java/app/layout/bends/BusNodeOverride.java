/*
 * Swaps the graph's bus-node data map for a BusNodeLookup and later restores the saved one;
 * install must run before restore, and with no map registered both leave the graph unchanged.
 */
package app.layout.bends;

import app.graph.DataMap;
import app.layout.LayoutGraph;
import app.layout.keys.RouterKeys;

class BusNodeOverride {
   DataMap previousProvider;

   void install(LayoutGraph g, DataMap busNodes) {
      this.previousProvider = g.getDataMap(RouterKeys.BUS_NODE_KEY);
      if (this.previousProvider != null) {
         BusNodeLookup lookup = new BusNodeLookup(this, busNodes);
         g.setDataMap(RouterKeys.BUS_NODE_KEY, lookup);
      }

   }

   void restore(LayoutGraph g) {
      if (this.previousProvider != null) {
         g.setDataMap(RouterKeys.BUS_NODE_KEY, this.previousProvider);
      }

   }
}
