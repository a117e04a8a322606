/*
 * Tree node wrapping a StyleControl; accept hands the node itself to the dispatcher's writeTag.
 */
package unnamed;

public class VisitableNode2 extends AbstractNode {
   private final StyleControl node;

   public VisitableNode2(StyleControl node) {
      this.node = node;
   }

   public StyleControl getNode() {
      return this.node;
   }

   public void accept(EventDispatcher dispatcher) {
      dispatcher.writeTag(this);
   }
}
