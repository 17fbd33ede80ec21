/*
 * Answers bus-node lookups: a key with an entry in the collected map is returned itself, and any
 * other key goes to the data map registered before this lookup.
 */
package app.layout.bends;

import app.graph.DataMap;
import app.util.DataProvider;

class BusNodeLookup extends DataProvider {
   private final DataMap busNodes;
   private final BusNodeOverride owner;

   BusNodeLookup(BusNodeOverride owner, DataMap collected) {
      this.owner = owner;
      this.busNodes = collected;
   }

   public Object get(Object key) {
      Object busNode = this.busNodes.get(key);
      return busNode == null ? this.owner.previousProvider.get(key) : key;
   }
}
