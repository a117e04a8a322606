/*
 * Immutable node holding an int; when visited, the dispatcher handles it through writeMark.
 */
package unnamed;

public class IntValueNode extends AbstractNode {
   private final int value;

   public IntValueNode(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }

   public void accept(EventDispatcher dispatcher) {
      dispatcher.writeMark(this);
   }
}
