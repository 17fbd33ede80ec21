package app.layout.bends;

import app.graph.ListCell;
import app.graph.CellList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * itemsByKey maps each item to its handle in heap, which keeps items unique and lets remove work
 * by item.
 */
class KeyedHeap {
   final Map itemsByKey = new HashMap();
   final CellList heap;

   KeyedHeap() {
      this.heap = new CellList();
   }

   void clear() {
      this.itemsByKey.clear();
      this.heap.clear();
   }

   /**
    * An item already present is ignored rather than added a second time.
    */
   void insert(Object item) {
      if (!this.itemsByKey.containsKey(item)) {
         ListCell handle = this.heap.append(item);
         this.itemsByKey.put(item, handle);
      }

   }

   /**
    * Removing an absent item does nothing.
    */
   void remove(Object item) {
      if (this.itemsByKey.containsKey(item)) {
         ListCell handle = (ListCell)this.itemsByKey.remove(item);
         this.heap.remove(handle);
      }

   }

   Iterator iterator() {
      return this.heap.iterator();
   }

   boolean isEmpty() {
      return this.itemsByKey.isEmpty();
   }
}
