/*
 * A sweep event for an interval with lower and upper bounds and a weight, typed OPEN or CLOSE.
 * Identity is the event id alone: equals and hashCode ignore bounds, type and data, so two events
 * with the same id count as one in hash sets. Each event keeps two public lists, start and end.
 * addNeighbor puts other events into them and addElement puts Segment2 elements into them, so the
 * lists can mix both kinds.
 */
package app.layout.bends;

import app.graph.CellList;
import app.graph.ObjectCursor;

class IntervalEvent {
   public static final byte OPEN = 8;
   public static final byte CLOSE = -8;
   private double lowerBound;
   private double upperBound;
   private double weight;
   private byte type;
   private long eventId;
   public CellList startEvents;
   public CellList endEvents;
   private Object data;

   public IntervalEvent(double lowerBound, double upperBound, double weight, byte type, long id) {
      super();
      this.lowerBound = lowerBound;
      this.upperBound = upperBound;
      this.weight = weight;
      this.type = type;
      this.eventId = id;
      this.startEvents = new CellList();
      this.endEvents = new CellList();
   }

   public boolean equals(Object obj) {
      if (obj instanceof IntervalEvent) {
         IntervalEvent event = (IntervalEvent)obj;
         return event.eventId == this.eventId;
      } else {
         return false;
      }
   }

   public int hashCode() {
      // Folds the 64-bit id into an int by XOR of its halves. For example, id 2^32 + 1 gives 1 ^ 1
      // = 0.
      return (int)(this.eventId ^ this.eventId >>> 32);
   }

   /**
    * With ControlFlags.FLAG at 0, the event goes into exactly one list, and duplicates are not
    * checked.
    */
   public void addNeighbor(boolean start, IntervalEvent other) {
      if (start) {
         this.startEvents.add(other);
         if (ControlFlags.FLAG == 0) {
            return;
         }
      }

      this.endEvents.add(other);
   }

   public void addElement(boolean start, Segment2 element) {
      if (start) {
         this.startEvents.add(element);
         if (ControlFlags.FLAG == 0) {
            return;
         }
      }

      this.endEvents.add(element);
   }

   /**
    * Adds the segment only when no element in the set is the same object by reference. An empty
    * set takes it at once.
    */
   private void addUnique(CellList set, Segment2 segment) {
      int loopFlag = ControlFlags.FLAG;
      if (set.isEmpty()) {
         set.add(segment);
         if (loopFlag == 0) {
            return;
         }
      }

      boolean found = false;
      ObjectCursor ni = set.iterator();

      // Scans until a match is found or the cursor ends, then adds the segment if nothing matched.
      while(true) {
         if (ni.hasNext()) {
            Segment2 s = null;
            if (loopFlag == 0) {
               if (!found) {
                  s = (Segment2)ni.current();
                  if (s == segment) {
                     found = true;
                  }

                  ni.advance();
                  if (loopFlag == 0) {
                     continue;
                  }
               }
            }
         }

         if (!found) {
            set.add(segment);
         }
         break;
      }

   }

   public void setData(Object data) {
      this.data = data;
   }

   public double getLowerBound() {
      return this.lowerBound;
   }

   public double getUpperBound() {
      return this.upperBound;
   }

   public double getWeight() {
      return this.weight;
   }

   public byte getType() {
      return this.type;
   }

   public long getEventId() {
      return this.eventId;
   }

   public Object getData() {
      return this.data;
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();
      // Type OPEN prints OPEN and any other value prints CLOSE. The bracket holds the upper bound and
      // then the weight.
      sb.append(this.type == OPEN ? "OPEN;" : "CLOSE;").append(this.lowerBound).append(";[").append(this.upperBound).append("..").append(this.weight).append("]").append(";#").append(this.eventId);
      return sb.toString();
   }
}
