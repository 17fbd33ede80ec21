package app.layout.bends;

import java.math.BigDecimal;

class NumberRounder {
   private NumberRounder() {
   }

   static double floor(double d, int decimals) {
      return scale(d, decimals, 3);
   }

   static double ceil(double d, int decimals) {
      return scale(d, decimals, 2);
   }

   static double round(double d, int decimals) {
      return scale(d, decimals, 4);
   }

   /**
    * mode is a BigDecimal rounding constant: 3 floor, 2 ceiling, 4 half up. A NaN or infinite d
    * throws NumberFormatException.
    */
   private static double scale(double d, int decimals, int mode) {
      // Going through the decimal string rounds what is printed, so round(2.675, 2) gives 2.68
      // rather than 2.67.
      BigDecimal b = new BigDecimal(Double.toString(d));
      b = b.setScale(decimals, mode);
      return b.doubleValue();
   }
}
