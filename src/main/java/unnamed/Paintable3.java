/*
 * Single-method interface called with an EventVisitor and an EventDispatcher.
 */
package unnamed;

public interface Paintable3 {
   void apply(EventVisitor visitor, EventDispatcher dispatcher);
}
