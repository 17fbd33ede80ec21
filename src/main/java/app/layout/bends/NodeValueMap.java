package app.layout.bends;

import app.graph.Node2;
import app.util.DataProvider;
import java.util.HashMap;

/**
 * accepts admits only Node2 keys, yet get takes any key and returns null when nothing is stored.
 */
class NodeValueMap extends DataProvider {
   private HashMap values = new HashMap();

   public NodeValueMap() {
   }

   public boolean accepts(Object key) {
      return key instanceof Node2;
   }

   public Object get(Object key) {
      return this.values.get(key);
   }

   public void put(Node2 node, Object value) {
      this.values.put(node, value);
   }
}
