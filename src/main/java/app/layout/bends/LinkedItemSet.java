package app.layout.bends;

import app.graph.ListCell;
import app.graph.CellList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * cellOf maps each item to its handle in items, which keeps items unique and lets remove work
 * by item.
 */
class LinkedItemSet {
   final Map cellOf = new HashMap();
   final CellList items;

   LinkedItemSet() {
      this.items = new CellList();
   }

   void clear() {
      this.cellOf.clear();
      this.items.clear();
   }

   /**
    * An item already present is ignored rather than added a second time.
    */
   void insert(Object item) {
      if (!this.cellOf.containsKey(item)) {
         ListCell handle = this.items.append(item);
         this.cellOf.put(item, handle);
      }

   }

   /**
    * Removing an absent item does nothing.
    */
   void remove(Object item) {
      if (this.cellOf.containsKey(item)) {
         ListCell handle = (ListCell)this.cellOf.remove(item);
         this.items.remove(handle);
      }

   }

   Iterator iterator() {
      return this.items.iterator();
   }

   boolean isEmpty() {
      return this.cellOf.isEmpty();
   }
}
