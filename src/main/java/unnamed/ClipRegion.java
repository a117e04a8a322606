package unnamed;

import java.awt.Insets;
import java.awt.Rectangle;

public class ClipRegion extends NamedAction {
   private final Rectangle bounds;
   private final Insets insets;
   private final ImageSurface owner;

   /**
    * The copy of bounds is taken before the empty check, so the fallback to the owner's size
    * changes this.bounds, not the caller's rectangle.
    */
   public ClipRegion(ImageSurface owner, Rectangle bounds, Insets insets, String name) {
      super(name);
      this.bounds = new Rectangle();
      this.owner = owner;
      this.bounds.setBounds(bounds);
      this.insets = insets;
      if (bounds.isEmpty()) {
         this.bounds.setBounds(0, 0, owner.getWidth(), owner.getHeight());
      }

   }

   public ImageSurface getOwner() {
      return this.owner;
   }

   public Rectangle getBounds() {
      return this.bounds;
   }

   public final Insets getInsets() {
      return this.insets;
   }

   public void execute() {
      this.owner.register();
   }
}
