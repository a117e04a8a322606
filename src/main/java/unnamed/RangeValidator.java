/*
 * Abstract set of inclusive integer range checks and HAVi colour-key tests. Most named checks
 * delegate to the byte, short or non-zero-byte ranges, while the slot and page checks defer to the
 * subclass's isValid.
 */
package unnamed;

import org.havi.ui.event.HRcEvent;

public abstract class RangeValidator implements KeyPredicate {
   public RangeValidator() {
   }

   /**
    * Inclusive bounds: 2000 passes, while 2001 and -1 fail.
    */
   public boolean isValidTimeout(int value) {
      return value >= 0 && value <= 2000;
   }

   public boolean isByteValue(int value) {
      return value >= 0 && value <= 255;
   }

   /**
    * Inclusive signed 16-bit range, -32768 to 32767.
    */
   public boolean isShortValue(int value) {
      return value >= -32768 && value <= 32767;
   }

   public boolean isNonZeroByte(int value) {
      return value >= 1 && value <= 255;
   }

   public abstract boolean isValid(int value);

   /**
    * The four colour keys map to HAVi's coloured-key constants 0 to 3, in red, green, yellow, blue
    * order.
    */
   public boolean acceptsRed(int keyCode) {
      return keyCode == HRcEvent.VK_COLORED_KEY_0;
   }

   public boolean acceptsGreen(int keyCode) {
      return keyCode == HRcEvent.VK_COLORED_KEY_1;
   }

   public boolean acceptsYellow(int keyCode) {
      return keyCode == HRcEvent.VK_COLORED_KEY_2;
   }

   public boolean acceptsBlue(int keyCode) {
      return keyCode == HRcEvent.VK_COLORED_KEY_3;
   }

   /**
    * Widths and heights: 0 to 32767.
    */
   public boolean accepts(int value) {
      return isShortValue(value) && value >= 0;
   }

   public boolean isValidSize(int value) {
      return accepts(value);
   }

   /**
    * Palette slots are checked by the subclass's isValid.
    */
   public boolean isValidSlot(int value) {
      return isValid(value);
   }

   /**
    * The "page index" of a text layout is the palette slot of its colour.
    */
   public boolean isValidPage(int value) {
      return isValid(value);
   }

   /**
    * Line height 0 is rejected, while padding 0 is allowed.
    */
   public boolean isValidLineHeight(int value) {
      return isNonZeroByte(value);
   }

   public boolean isValidPadding(int value) {
      return isByteValue(value);
   }
}
