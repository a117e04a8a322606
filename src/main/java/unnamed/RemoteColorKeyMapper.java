/*
 * Translates remote-control key codes into RangeEvents for a Handler. The constructor fills two
 * maps from key code to a primary and a secondary code, and dispatchKey looks both up and sends
 * one event carrying them and the press state. The four color keys get their codes from the color
 * HAVi reports for each key, not from a fixed table.
 */
package unnamed;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.havi.ui.event.HEventRepresentation;
import org.havi.ui.event.HRcCapabilities;

public class RemoteColorKeyMapper {
   private final Handler eventSink;
   /**
    * Both maps always receive the same keys, filled together by mapKey; a second mapKey for the
    * same key code replaces the first.
    */
   private final Map primaryCodes = new HashMap();
   private final Map secondaryCodes = new HashMap();

   public RemoteColorKeyMapper(Handler eventSink) {
      this.eventSink = eventSink;
      // Primary codes are passed as char literals and stored as their int values.
      this.mapKey(10, '\u001f', 13);
      this.mapKey(37, '\u001d', 8);
      this.mapKey(39, '\u001e', 9);
      this.mapKey(38, '\u001b', 11);
      this.mapKey(40, '\u001c', 10);
      this.mapKey(48, '\u0011', 48);
      this.mapKey(49, '\u0012', 49);
      this.mapKey(50, '\u0013', 50);
      this.mapKey(51, '\u0014', 51);
      this.mapKey(52, '\u0015', 52);
      this.mapKey(53, '\u0016', 53);
      this.mapKey(54, '\u0017', 54);
      this.mapKey(55, '\u0018', 55);
      this.mapKey(56, '\u0019', 56);
      this.mapKey(57, '\u001a', 57);
      this.mapKey(461, '0', 5006);
      this.mapKey(415, '1', 5008);
      this.mapKey(19, '2', 5009);
      this.mapKey(413, '3', 5007);
      this.mapKey(417, '4', 5010);
      this.mapKey(412, '5', 5011);
      this.mapKey(425, '6', 5012);
      this.mapKey(424, '7', 5013);
      // Color keys are mapped last, from the HAVi representation, so each of codes 403 to 406 is
      // matched by its reported color. A key with no representation or no color stays unmapped.
      this.mapColorKey(403);
      this.mapColorKey(404);
      this.mapColorKey(405);
      this.mapColorKey(406);
   }

   /**
    * Key codes missing from either map are dropped and no event is sent.
    */
   public void dispatchKey(int keyCode, boolean pressed) {
      Integer key = new Integer(keyCode);
      Integer primary = (Integer)this.primaryCodes.get(key);
      if (primary != null) {
         Integer secondary = (Integer)this.secondaryCodes.get(key);
         if (secondary != null) {
            this.eventSink.handle(new RangeEvent(primary.intValue(), secondary.intValue(), pressed));
         }
      }

   }

   private void mapKey(int keyCode, int primary, int secondary) {
      Integer key = new Integer(keyCode);
      this.primaryCodes.put(key, new Integer(primary));
      this.secondaryCodes.put(key, new Integer(secondary));
   }

   /**
    * Returns false only when no color is reported. A color other than the four handled still
    * returns true but maps nothing, and the constructor ignores the result.
    */
   private boolean mapColorKey(int keyCode) {
      Color color = this.lookupColor(keyCode);
      if (color == null) {
         return false;
      } else {
         // Color.equals compares RGB and alpha, so only exact red, green, yellow or blue match.
         if (Color.red.equals(color)) {
            this.mapKey(keyCode, ',', 28);
         } else if (Color.green.equals(color)) {
            this.mapKey(keyCode, '-', 29);
         } else if (Color.yellow.equals(color)) {
            this.mapKey(keyCode, '/', 31);
         } else if (Color.blue.equals(color)) {
            this.mapKey(keyCode, '.', 30);
         }

         return true;
      }
   }

   private Color lookupColor(int keyCode) {
      HEventRepresentation repr = HRcCapabilities.getRepresentation(keyCode);
      return repr != null?repr.getColor():null;
   }
}
