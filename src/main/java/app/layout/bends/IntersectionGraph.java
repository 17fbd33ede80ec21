package app.layout.bends;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.graph.CellList;

/**
 * Records which elements of different kinds overlap: every item maps to the list of items whose
 * rectangles overlap its own.
 */
class IntersectionGraph {
   /** An element (node box or edge leg) and its kind. */
   static class Item {
      final Object element;
      private final byte kind;

      Item(Object element, byte kind) {
         this.element = element;
         this.kind = kind;
      }

      byte getKind() {
         return this.kind;
      }
   }

   private final Map adjacency = new HashMap();
   private boolean changed;

   /**
    * Tests every pair of rectangles with an OverlapDetector.
    */
   IntersectionGraph(List rects) {
      for (int i = 0; i < rects.size(); i++) {
         this.adjacency.put(((NodeRect) rects.get(i)).source, new CellList());
      }
      OverlapDetector detector = new OverlapDetector(this, new Rectangle2D.Double(), new Rectangle2D.Double(), new Rectangle2D.Double());
      for (int i = 0; i < rects.size(); i++) {
         for (int j = i + 1; j < rects.size(); j++) {
            detector.handle(rects.get(i), rects.get(j));
         }
      }
   }

   CellList overlapsOf(Item item) {
      return (CellList) this.adjacency.get(item);
   }

   boolean hasChanged() {
      return this.changed;
   }

   static Map adjacency(IntersectionGraph graph) {
      return graph.adjacency;
   }

   static void markChanged(IntersectionGraph graph) {
      graph.changed = true;
   }
}
