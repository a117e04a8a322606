/*
 * BasePaintable whose apply ignores both arguments and does nothing.
 */
package unnamed;

public class NoopHandler extends BasePaintable {
   public NoopHandler() {
   }

   public void apply(EventVisitor visitor, EventDispatcher dispatcher) {
   }
}
