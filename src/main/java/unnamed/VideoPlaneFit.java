/*
 * Type-safe enumeration of two video plane fit modes. fromCode maps 0 and 1 to them and rejects
 * any other code with an IllegalArgumentException naming it, while toString returns the label.
 */
package unnamed;

public class VideoPlaneFit {
   public static final VideoPlaneFit FIT_ORIGINAL_SIZE = new VideoPlaneFit("FitOriginalSize");
   public static final VideoPlaneFit FIT_FULL_FRAME = new VideoPlaneFit("FitFullFrame");
   private final String label;

   private VideoPlaneFit(String label) {
      this.label = label;
   }

   public String toString() {
      return this.label;
   }

   public static VideoPlaneFit fromCode(int code) {
      switch(code) {
      case 0:
         return FIT_ORIGINAL_SIZE;
      case 1:
         return FIT_FULL_FRAME;
      default:
         StringBuffer sb = new StringBuffer();
         sb.append("Not a VideoPlaneResourceFit value: ");
         sb.append(code);
         throw new IllegalArgumentException(sb.toString());
      }
   }
}
