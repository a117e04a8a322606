/*
 * Abstract root for Paintable3 implementations; subclasses must supply apply.
 */
package unnamed;

public abstract class BasePaintable implements Paintable3 {
   public BasePaintable() {
   }

   public abstract void apply(EventVisitor visitor, EventDispatcher dispatcher);
}
