/*
 * Two key-code tests. isNavigationKey accepts 3, 7, 32, 33 and 65, and isPassThroughKey rejects
 * only 3, 64 and 65.
 */
package unnamed;

public class RemoteKeyClassifier {
   public static boolean isNavigationKey(int keyCode) {
      switch(keyCode) {
      case 3:
      case 7:
      case 32:
      case 33:
      case 65:
         return true;
      default:
         return false;
      }
   }

   public static boolean isPassThroughKey(int keyCode) {
      switch(keyCode) {
      case 3:
      case 64:
      case 65:
         return false;
      default:
         return true;
      }
   }
}
