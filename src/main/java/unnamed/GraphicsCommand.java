package unnamed;

public class GraphicsCommand extends FadeEffect {
   private MessageQueue queue;
   private static final int[] SIGNATURE = new int[]{21, 21, 21};

   public GraphicsCommand(int mode, MessageQueue queue) {
      super(21, SIGNATURE, 1001, 2005);
      this.mode = mode;
      this.queue = queue;
   }

   /**
    * Expects args as three Integers: object id, x, y. Makes the visual visible and queues a render
    * only if it was hidden, then forces full opacity (alpha 255).
    */
   public Status execute(ContextStore contextStore, Object[] args) {
      this.objectId = (Integer)args[0];
      this.x = (Integer)args[1];
      this.y = (Integer)args[2];
      this.visual = (AbstractVisual)contextStore.get2(this.objectId);
      ((CachedOverlay)this.visual).cache();
      RenderAction action = new RenderAction(this.visual);
      if (!this.visual.isVisible()) {
         this.visual.setVisible(true);
         this.queue.handle(action);
      }

      this.visual.setAlpha(255);
      return new IntStatus(0);
   }

   public void update(long timeElapsed) {
      // Modes 1 to 3 fade in, mode 0 fades out, and any other mode finishes at once.
      if (this.getMode() != 1 && this.getMode() != 2 && this.getMode() != 3) {
         if (this.getMode() == 0) {
            FadeEffect.applyFadeOut(this.queue, this, timeElapsed);
         } else {
            this.setFinished(true);
         }
      } else {
         FadeEffect.applyFadeIn(this.queue, this, timeElapsed);
      }

   }
}
