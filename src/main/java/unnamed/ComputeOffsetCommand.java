package unnamed;

public class ComputeOffsetCommand extends Transition {
   private static final int[] SIGNATURE = new int[]{21, 21, 21, 21, 21};

   public ComputeOffsetCommand(int mode) {
      super(21, SIGNATURE, 1002, 2020);
      this.mode = mode;
   }

   /**
    * Expects five Integer args. The end position is the visual's current x/y, and the deltas are
    * its distance from start, e.g. start 10, current 40 gives 30. A missing visual returns -1100.
    */
   public Status execute(ContextStore contextStore, Object[] args) {
      this.objectId = (Integer)args[0];
      this.startX = (Integer)args[1];
      this.startY = (Integer)args[2];
      this.extraX = (Integer)args[3];
      this.extraY = (Integer)args[4];
      this.visual = (AbstractVisual)contextStore.get2(this.objectId);
      if (this.visual == null) {
         return new IntStatus(-1100);
      } else {
         this.stepX = this.visual.getX();
         this.stepY = this.visual.getY();
         this.endX = this.stepX;
         this.endY = this.stepY;
         this.deltaX = Math.abs(this.startX - this.endX);
         this.deltaY = Math.abs(this.startY - this.endY);
         return new IntStatus(0);
      }
   }

   /**
    * Mode 1 linear, 0 eased, 2 and 3 call animate with the flag false or true; anything else
    * finishes.
    */
   public void update(long timeElapsed) {
      if (this.getMode() == 1) {
         Transition.animateLinear(this, timeElapsed);
      } else if (this.getMode() == 0) {
         Transition.animateEase(this, timeElapsed);
      } else if (this.getMode() == 2) {
         Transition.animate(this, timeElapsed, false);
      } else if (this.getMode() == 3) {
         Transition.animate(this, timeElapsed, true);
      } else {
         this.setFinished(true);
      }

   }
}
