package app.layout.bends;

import java.math.BigDecimal;

class NumberRounder {
   private NumberRounder() {
   }

   static double floor(double d, int decimals) {
      return scale(d, decimals, BigDecimal.ROUND_FLOOR);
   }

   static double ceil(double d, int decimals) {
      return scale(d, decimals, BigDecimal.ROUND_CEILING);
   }

   static double round(double d, int decimals) {
      return scale(d, decimals, BigDecimal.ROUND_HALF_UP);
   }

   /**
    * mode is a BigDecimal rounding constant (ROUND_FLOOR, ROUND_CEILING or ROUND_HALF_UP). A NaN
    * or infinite d throws NumberFormatException.
    */
   private static double scale(double d, int decimals, int mode) {
      // Going through the decimal string rounds what is printed, so round(2.675, 2) gives 2.68
      // rather than 2.67.
      BigDecimal b = new BigDecimal(Double.toString(d));
      b = b.setScale(decimals, mode);
      return b.doubleValue();
   }
}
