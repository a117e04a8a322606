package unnamed;

public abstract class RangeValidator implements KeyPredicate {
   public RangeValidator() {
   }

   /**
    * Inclusive range checks; timeouts allow 0 to 2000.
    */
   public boolean isValidTimeout(int value) {
      return value >= 0 && value <= 2000;
   }

   public boolean isByteValue(int value) {
      return value >= 0 && value <= 255;
   }

   public boolean isShortValue(int value) {
      return value >= -32768 && value <= 32767;
   }

   /**
    * Like isByteValue but excludes zero: 1 to 255.
    */
   public boolean isNonZeroByte(int value) {
      return value >= 1 && value <= 255;
   }

   public abstract boolean isValid(int value);
}
