/*
 * Builds a remote-control key map by registering fixed triples through the inherited mapKey, then
 * maps key codes 403 to 406 by the colour HAVi reports for each. Red, green, yellow and blue each
 * get their own pair of values, so those mappings follow the reported colour rather than the key
 * code. A static logger, resolved by class name during class initialisation, reports keys whose
 * representation or colour cannot be read.
 */
package com.taldenia.client.bluray;

import java.awt.Color;

import org.havi.ui.event.HEventRepresentation;
import org.havi.ui.event.HRcCapabilities;

import unnamed.ChangeListener;
import unnamed.Handler;
import unnamed.Logger;
import unnamed.RemoteKeyMap;

public class RemoteColorKeys extends RemoteKeyMap {
   private static final Logger logger;
   static Class classRef;


   public RemoteColorKeys(Handler handler, ChangeListener source, int seed) {
      super(handler, source, seed);
      // Each call passes a key code followed by two values that RemoteKeyMap interprets;
      // handleKeyCode uses the same argument order.
      this.mapKey(10, 31, 13);
      this.mapKey(37, 29, 8);
      this.mapKey(39, 30, 9);
      this.mapKey(38, 27, 11);
      this.mapKey(40, 28, 10);
      this.mapKey(48, 17, 48);
      this.mapKey(49, 18, 49);
      this.mapKey(50, 19, 50);
      this.mapKey(51, 20, 51);
      this.mapKey(52, 21, 52);
      this.mapKey(53, 22, 53);
      this.mapKey(54, 23, 54);
      this.mapKey(55, 24, 55);
      this.mapKey(56, 25, 56);
      this.mapKey(57, 26, 57);
      this.mapKey(461, 48, 5006);
      this.mapKey(415, 49, 5008);
      this.mapKey(19, 50, 5009);
      this.mapKey(413, 51, 5007);
      this.mapKey(417, 52, 5010);
      this.mapKey(412, 53, 5011);
      this.mapKey(425, 54, 5012);
      this.mapKey(424, 55, 5013);
      // These calls run after the fixed mappings. A key whose colour cannot be read is logged and
      // left without a mapping, and the boolean results are discarded here.
      this.handleKeyCode(403);
      this.handleKeyCode(404);
      this.handleKeyCode(405);
      this.handleKeyCode(406);
   }

   /**
    * Returns false only when no colour was obtained. Color.equals compares RGBA values, so a
    * colour other than the four exact AWT constants is left unmapped but still returns true.
    */
   final boolean handleKeyCode(int keyCode) {
      Color keyColor = this.getKeyColor(keyCode);
      if(keyColor == null) {
         logger.warn("Error obtaining Color for key code = " + keyCode);
         return false;
      } else {
         if(Color.red.equals(keyColor)) {
            this.mapKey(keyCode, 44, 28);
         } else if(Color.green.equals(keyColor)) {
            this.mapKey(keyCode, 45, 29);
         } else if(Color.yellow.equals(keyColor)) {
            this.mapKey(keyCode, 47, 31);
         } else if(Color.blue.equals(keyColor)) {
            this.mapKey(keyCode, 46, 30);
         }

         return true;
      }
   }

   protected Color getKeyColor(int keyCode) {
      Color color = null;
      // A null representation is logged here and gives a null colour, which handleKeyCode then
      // logs again, so such a key produces two warnings.
      HEventRepresentation rep = HRcCapabilities.getRepresentation(keyCode);
      if(rep != null) {
         color = rep.getColor();
      } else {
         logger.warn("Error obtaining representation for key code = " + keyCode);
      }

      return color;
   }

   static Class loadClass(String certTest) {
      try {
         return Class.forName(certTest);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static {
      // Runs once when the class initialises, so the logger exists before any constructor or
      // handleKeyCode call uses it.
      Class loggerClass;
      if(classRef == null) {
         loggerClass = classRef = loadClass("com.taldenia.client.bluray.RemoteColorKeys");
      } else {
         loggerClass = classRef;
      }

      logger = Logger.getLogger(loggerClass);
   }

}
