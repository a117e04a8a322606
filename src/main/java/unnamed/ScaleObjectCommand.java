/*
 * Scale animation command: execute parses five Integer args and, for a PlayerControl, applies the
 * start percentage at once. update hands the animation to ScaleBase's ease or linear routine
 * according to curve. The logger is resolved once in the static block through classForName.
 */
package unnamed;

public class ScaleObjectCommand extends ScaleBase {
   private static final Logger LOG;
   private static final int[] SIGNATURE;
   /**
    * Caches the Class used for the logger; it is set on first use in the static block.
    */
   static Class classRef;

   public ScaleObjectCommand(int animationId) {
      super(21, SIGNATURE, 1003, 2018);
      this.animationId = animationId;
   }

   /**
    * Expects five Integer args. A PlayerControl gets startPercent as both width and height percentage. A missing
    * or non-scalable object returns -1100.
    */
   public Status execute(ContextStore contextStore, Object[] args) {
      this.targetId = (Integer)args[0];
      this.startPercent = (Integer)args[1];
      this.endPercent = (Integer)args[2];
      this.durationMs = (Integer)args[3];
      this.curve = (Integer)args[4];
      // Only a visual object is kept as the target.
      BaseElement scaleable = contextStore.getElement(this.targetId);
      this.target = scaleable instanceof AbstractVisual ? (AbstractVisual)scaleable : null;
      if (scaleable instanceof PlayerControl) {
         this.control = (PlayerControl)scaleable;
         // Both axes get the same start value, so the scaling set here is uniform.
         this.control.setWidthPercent(this.startPercent);
         this.control.setHeightPercent(this.startPercent);
         return new IntStatus(0);
      } else if (scaleable == null) {
         LOG.warn("Object " + this.targetId + " not found, ignoring");
         return new IntStatus(-1100);
      } else {
         LOG.warn("Object " + this.targetId + " is not scalable, ignoring");
         return new IntStatus(-1100);
      }
   }

   public void update(long timeElapsed) {
      // Curves 1, 2 and 3 all use the linear routine, 0 uses ease, and any other value ends the
      // animation immediately.
      if (this.getCurve() != 1 && this.getCurve() != 2 && this.getCurve() != 3) {
         if (this.getCurve() == 0) {
            ScaleBase.animateEase(this, timeElapsed);
         } else {
            this.setFinished(true);
         }
      } else {
         ScaleBase.animateLinear(this, timeElapsed);
      }

   }

   /**
    * Rethrows a missing class as NoClassDefFoundError, an unchecked error that static
    * initialization is allowed to throw.
    */
   static Class classForName(String name) {
      try {
         return Class.forName(name);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static {
      LOG = Logger.getLogger(classRef == null ? (classRef = classForName("unnamed.ScaleObjectCommand")) : classRef);
      SIGNATURE = new int[]{21, 21, 21, 21, 21};
   }
}
