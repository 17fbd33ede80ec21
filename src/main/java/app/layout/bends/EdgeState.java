/*
 * A per-edge routing record. For each end it holds a marked flag, a flagged flag, a boolean value,
 * a cell list set and an edge collection. It also holds one node, a directed flag, a count and an
 * optional list of segments. Each per-end accessor takes a boolean that picks the source end when
 * true and the target end when false. The segment list is created lazily, so segmentCursor returns
 * null until addSegment, loadSegments or setSegments has supplied one.
 */
package app.layout.bends;

import app.geom.Segment;
import app.geom.SegmentIterator;
import app.graph.CellList;
import app.graph.Edge;
import app.graph.Node2;
import app.graph.ObjectCursor;
import java.util.Collection;

class EdgeState {
   private boolean sourceMarked;
   private boolean targetMarked;
   private boolean sourceFlagged;
   private boolean targetFlagged;
   private CellList sourceSet;
   private CellList targetSet;
   private Collection sourceEdges;
   private Collection targetEdges;
   private Node2 node;
   private CellList segments;
   private boolean directed;
   private Edge edge;
   private boolean sourceValue = false;
   private boolean targetValue = false;
   int count;

   public EdgeState(Edge e) {
      this.edge = e;
   }

   public Edge getEdge() {
      return this.edge;
   }

   public boolean getValue(boolean source) {
      return source ? this.sourceValue : this.targetValue;
   }

   /**
    * With ControlFlags.FLAG at 0, only the chosen end is written. setEdges, setMarked, setFlagged
    * and setSet follow the same pattern.
    */
   public void setValue(boolean value, boolean source) {
      if (source) {
         this.sourceValue = value;
         if (ControlFlags.FLAG == 0) {
            return;
         }
      }

      this.targetValue = value;
   }

   public boolean isMarked(boolean source) {
      return source ? this.sourceMarked : this.targetMarked;
   }

   /**
    * Returns the stored collection itself, so changes the caller makes are seen here.
    */
   public Collection getEdges(boolean source) {
      return source ? this.sourceEdges : this.targetEdges;
   }

   public boolean isFlagged(boolean source) {
      return source ? this.sourceFlagged : this.targetFlagged;
   }

   public CellList getSet(boolean source) {
      return source ? this.sourceSet : this.targetSet;
   }

   public Node2 getNode() {
      return this.node;
   }

   /**
    * Returns a new cursor on each call, or null when no segment list exists yet.
    */
   public ObjectCursor segmentCursor() {
      return this.segments != null ? this.segments.iterator() : null;
   }

   public boolean isDirected() {
      return this.directed;
   }

   public void setDirected(boolean d) {
      this.directed = d;
   }

   public void setEdges(boolean source, Collection edges) {
      if (source) {
         this.sourceEdges = edges;
         if (ControlFlags.FLAG == 0) {
            return;
         }
      }

      this.targetEdges = edges;
   }

   public void setMarked(boolean source, boolean marked) {
      if (source) {
         this.sourceMarked = marked;
         if (ControlFlags.FLAG == 0) {
            return;
         }
      }

      this.targetMarked = marked;
   }

   public void setFlagged(boolean source, boolean flagged) {
      if (source) {
         this.sourceFlagged = flagged;
         if (ControlFlags.FLAG == 0) {
            return;
         }
      }

      this.targetFlagged = flagged;
   }

   public void setSet(boolean source, CellList set) {
      if (source) {
         this.sourceSet = set;
         if (ControlFlags.FLAG == 0) {
            return;
         }
      }

      this.targetSet = set;
   }

   public void setNode(Node2 node) {
      this.node = node;
   }

   /**
    * Appends at the end, so segments stay in insertion order and the first one is the source-side
    * end used by setEndSegment.
    */
   public void addSegment(Segment segment) {
      if (this.segments == null) {
         this.segments = new CellList();
      }

      this.segments.add(segment);
   }

   // replaces the segment at the first (source side) or last end of the list
   public void setEndSegment(boolean sourceSide, Segment segment) {
      // Does nothing when no list exists; unlike addSegment it never creates one.
      if (this.segments != null) {
         (sourceSide ? this.segments.firstCell() : this.segments.lastCell()).setValue(segment);
      }
   }

   /**
    * Adopts the given list directly, so later addSegment calls append to it. Passing null returns
    * to the lazy-creation state.
    */
   public void setSegments(CellList segments) {
      this.segments = segments;
   }

   /**
    * Refills the existing list rather than replacing it, so a list handed in earlier through
    * setSegments is cleared and reused.
    */
   public void loadSegments(SegmentIterator iterator) {
      int loopFlag = ControlFlags.FLAG;
      if (this.segments == null) {
         this.segments = new CellList();
         if (loopFlag != 0) {
            this.segments.clear();
         }
      } else {
         this.segments.clear();
      }

      // The iterator is reset first, so its earlier position does not matter.
      iterator.reset();

      // Copies every segment in iterator order while ControlFlags.FLAG is 0. A non-zero flag stops
      // after the first segment.
      while(iterator.hasNext()) {
         this.segments.add((Segment)iterator.current());
         iterator.advance();
         if (loopFlag != 0) {
            break;
         }
      }

   }
}
