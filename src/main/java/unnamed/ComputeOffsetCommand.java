/*
 * Animation command: execute reads five Integer args, takes the target's current position as both
 * step and end point, and stores the absolute distances to the given start. update then picks an
 * easing routine by curve.
 */
package unnamed;

public class ComputeOffsetCommand extends Transition {
   /**
    * Five entries, one per argument of execute: id, startX, startY, duration, curve.
    */
   private static final int[] SIGNATURE = new int[]{21, 21, 21, 21, 21};

   public ComputeOffsetCommand(int animationId) {
      super(21, SIGNATURE, 1002, 2020);
      this.animationId = animationId;
   }

   public Status execute(ContextStore contextStore, Object[] args) {
      this.targetId = (Integer)args[0];
      this.startX = (Integer)args[1];
      this.startY = (Integer)args[2];
      this.durationMs = (Integer)args[3];
      this.curve = (Integer)args[4];
      this.target = (AbstractVisual)contextStore.getElement(this.targetId);
      if (this.target == null) {
         return new IntStatus(-1100);
      } else {
         this.stepX = this.target.getX();
         this.stepY = this.target.getY();
         this.endX = this.stepX;
         this.endY = this.stepY;
         // E.g. startX 100 with the target at x 40 gives deltaX 60; the sign is dropped.
         this.deltaX = Math.abs(this.startX - this.endX);
         this.deltaY = Math.abs(this.startY - this.endY);
         return new IntStatus(0);
      }
   }

   /**
    * Curves 2 and 3 share one routine and differ only in its boolean flag; any other unlisted
    * curve finishes the animation at once.
    */
   public void update(long timeElapsed) {
      if (this.getCurve() == 1) {
         Transition.animateLinear(this, timeElapsed);
      } else if (this.getCurve() == 0) {
         Transition.animateEase(this, timeElapsed);
      } else if (this.getCurve() == 2) {
         Transition.animate(this, timeElapsed, false);
      } else if (this.getCurve() == 3) {
         Transition.animate(this, timeElapsed, true);
      } else {
         this.setFinished(true);
      }

   }
}
