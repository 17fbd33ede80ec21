/*
 * Maps a key to its old node id from the given data map, falling back to the key itself when that
 * map holds no non-null value for it.
 */
package app.layout.bends;

import app.graph.DataMap;
import app.util.DataProvider;

class OldIdMapper extends DataProvider {
   private final DataMap oldNodeId;
   private final EdgeOrdering owner;

   OldIdMapper(EdgeOrdering ordering, DataMap oldIds) {
      this.owner = ordering;
      this.oldNodeId = oldIds;
   }

   public Object get(Object key) {
      Object oldId = this.oldNodeId.get(key);
      return oldId != null ? oldId : key;
   }
}
