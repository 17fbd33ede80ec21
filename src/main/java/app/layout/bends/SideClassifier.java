/*
 * Classifies an item spanning two LevelPoints by which side of a coordinate each end lies on.
 */
package app.layout.bends;


class SideClassifier {
   static final byte LOW_LOW = 0;
   static final byte LOW_HIGH = 1;
   static final byte HIGH_LOW = 2;
   static final byte HIGH_HIGH = 3;
   Object item;
   LevelPoint startPoint;
   LevelPoint endPoint;
   int index;

   SideClassifier(Object item, LevelPoint startPoint, LevelPoint endPoint) {
      this.item = item;
      this.startPoint = startPoint;
      this.endPoint = endPoint;
   }

   /**
    * The first half of the result describes the start point and the second half the end point,
    * with LOW meaning strictly below. For example, start 1 and end 5 at coordinate 3 give
    * LOW_HIGH, and a point equal to the coordinate counts as HIGH.
    */
   byte classify(double coordinate) {
      return this.startPoint.coordinate < coordinate ? (this.endPoint.coordinate < coordinate ? LOW_LOW : LOW_HIGH) : (this.endPoint.coordinate < coordinate ? HIGH_LOW : HIGH_HIGH);
   }
}
