package app.layout.bends;

import app.util.Ordering;

/**
 * Element of a sweep: a type tag and the coordinate at which it is met. Ordered by coordinate.
 */
abstract class SweepElement implements Comparable {
   private byte type;
   private double coordinate;

   SweepElement(byte type, double coordinate) {
      this.type = type;
      this.coordinate = coordinate;
   }

   byte getType() {
      return this.type;
   }

   void setType(byte type) {
      this.type = type;
   }

   double getCoordinate() {
      return this.coordinate;
   }

   void setCoordinate(double coordinate) {
      this.coordinate = coordinate;
   }

   public int compareTo(Object o) {
      return Ordering.compare(this.coordinate, ((SweepElement) o).coordinate);
   }
}
