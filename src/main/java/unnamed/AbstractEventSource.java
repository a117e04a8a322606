/*
 * Base for drawable sources that report changes to a single Painter. Subclasses call fire or
 * fireDefault after a change, and the painter set through onResult gets drawScene with this source
 * and the change mode; with no painter set, nothing is sent.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

public abstract class AbstractEventSource implements Provider {
   private Painter listener;

   public Painter getListener() {
      return this.listener;
   }

   public void onResult(Painter painter) {
      this.listener = painter;
   }

   protected void fireDefault() {
      this.fire(Mode.DEFAULT);
   }

   protected void fire(Mode changeType) {
      if(this.listener != null) {
         this.listener.drawScene(this, changeType);
      }

   }

   public abstract OsdLayer getHandle();

   public abstract void clearDirty();

   public abstract void collectDirty(List dirty);

   public abstract void paint(Graphics2D g, GraphicsState state, Rectangle clip);
}
