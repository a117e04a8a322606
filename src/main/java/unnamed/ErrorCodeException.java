/*
 * Checked exception carrying an integer status code, which is -100 when none is given.
 */
package unnamed;

public class ErrorCodeException extends Exception {
   private final int code;

   public ErrorCodeException(String message) {
      this(message, -100);
   }

   public ErrorCodeException(String message, int code) {
      super(message);
      this.code = code;
   }

   public int getCode() {
      return this.code;
   }
}
