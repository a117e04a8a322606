package unnamed;

public class GraphicsCommand extends FadeEffect {
   private MessageQueue queue;
   private static final int[] SIGNATURE = new int[]{21, 21, 21};

   public GraphicsCommand(int animationId, MessageQueue queue) {
      super(21, SIGNATURE, 1001, 2005);
      this.animationId = animationId;
      this.queue = queue;
   }

   /**
    * Expects args as three Integers: object id, duration, curve. A missing object returns -1100.
    * Makes the visual visible and queues a render only if it was hidden, then sets alpha 255.
    */
   public Status execute(ContextStore contextStore, Object[] args) {
      this.targetId = (Integer)args[0];
      this.durationMs = (Integer)args[1];
      this.curve = (Integer)args[2];
      this.target = (AbstractVisual)contextStore.getElement(this.targetId);
      if (this.target == null) {
         return new IntStatus(-1100);
      }
      ((CachedOverlay)this.target).cache();
      RenderAction action = new RenderAction(this.target);
      if (!this.target.isVisible()) {
         this.target.setVisible(true);
         this.queue.handle(action);
      }

      this.target.setAlpha(255);
      return new IntStatus(0);
   }

   public void update(long timeElapsed) {
      // Modes 1 to 3 fade in, mode 0 fades out, and any other mode finishes at once.
      if (this.getCurve() != 1 && this.getCurve() != 2 && this.getCurve() != 3) {
         if (this.getCurve() == 0) {
            FadeEffect.applyFadeOut(this.queue, this, timeElapsed);
         } else {
            this.setFinished(true);
         }
      } else {
         FadeEffect.applyFadeIn(this.queue, this, timeElapsed);
      }

   }
}
