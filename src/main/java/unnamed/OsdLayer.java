/*
 * Named on-screen display layer with a numeric priority. Six fixed layers run from splash at 1 to
 * watermark at 6, and further layers can be built with any label and priority.
 */
package unnamed;

public final class OsdLayer {
   public static final OsdLayer splashLayer = new OsdLayer("SplashLayer", 1);
   public static final OsdLayer screenLayer = new OsdLayer("ScreenLayer", 2);
   public static final OsdLayer globalLayer = new OsdLayer("GlobalLayer", 3);
   public static final OsdLayer eggLayer = new OsdLayer("EggLayer", 4);
   public static final OsdLayer diagnosticLayer = new OsdLayer("DiagnosticLayer", 5);
   public static final OsdLayer watermark = new OsdLayer("WATERMARK", 6);
   private final int priority;
   private final String label;

   public OsdLayer(String label, int priority) {
      this.label = label;
      this.priority = priority;
   }

   public String toString() {
      return (new StringBuffer()).append("OsdLayer[").append(this.label).append("]").toString();
   }

   /**
    * Positive when this layer's number is larger: splashLayer against watermark gives 1 - 6 = -5.
    */
   public int comparePriority(OsdLayer other) {
      return this.priority - other.priority;
   }
}
