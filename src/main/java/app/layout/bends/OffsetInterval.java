/*
 * An interval from start to end with left and right offsets and an inclusive flag. The offsets
 * default to 0 and inclusive defaults to true. Every field except end is final, so end is the only
 * value that can change after construction.
 */
package app.layout.bends;

class OffsetInterval implements Cloneable {
   final double start;
   final double leftOffset;
   double end;
   final double rightOffset;
   final boolean inclusive;

   OffsetInterval(double start, double end) {
      this(start, end, 0.0, 0.0, true);
   }

   OffsetInterval(double start, double end, double leftOffset, double rightOffset) {
      this(start, end, leftOffset, rightOffset, true);
   }

   OffsetInterval(double start, double end, boolean inclusive) {
      this(start, end, 0.0, 0.0, inclusive);
   }

   OffsetInterval(double start, double end, double left, double right, boolean inclusive) {
      super();
      this.rightOffset = right;
      this.start = start;
      this.leftOffset = left;
      this.end = end;
      this.inclusive = inclusive;
   }

   /**
    * Makes a shallow copy through Object.clone. The InternalError branch cannot be reached because
    * the class implements Cloneable.
    */
   public Object clone() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new InternalError();
      }
   }
}
