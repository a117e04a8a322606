/*
 * Enumerates aspect ratios as three fixed instances built in the static block, each registering
 * itself under its integer code in a shared map; fromLabel searches that map by full label, and
 * toString drops a trailing " display".
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AspectRatio {
   /**
    * Must be initialized before the static block runs, because each constructor call puts itself
    * into this map.
    */
   private static final Map LOOKUP = new HashMap();
   public static final AspectRatio ASPECT_4_3;
   public static final AspectRatio ASPECT_16_9;
   public static final AspectRatio UNKNOWN;
   private final int code;
   private final String label;

   public static AspectRatio fromLabel(String label) {
      Iterator it = LOOKUP.values().iterator();

      AspectRatio aspectRatio;
      do {
         if (!it.hasNext()) {
            return UNKNOWN;
         }

         aspectRatio = (AspectRatio)it.next();
      } while(!aspectRatio.getLabel().equals(label));

      return aspectRatio;
   }

   private AspectRatio(int code, String label) {
      this.code = code;
      this.label = label;
      LOOKUP.put(new Integer(code), this);
   }

   public String getLabel() {
      return this.label;
   }

   public String toString() {
      // For example "4:3 display" prints as "4:3", while "Unknown" is returned unchanged.
      return this.label.endsWith(" display") ? this.label.substring(0, this.label.length() - " display".length()) : this.label;
   }

   static {
      ASPECT_4_3 = new AspectRatio(2, "4:3 display");
      ASPECT_16_9 = new AspectRatio(3, "16:9 display");
      UNKNOWN = new AspectRatio(-1, "Unknown");
   }
}
