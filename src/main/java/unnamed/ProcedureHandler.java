package unnamed;

public class ProcedureHandler extends FadeEffect {
	private MessageQueue eventProcSchedulerE;
   private static final int[] PARAMS = new int[] { 21, 21, 21 };

   public ProcedureHandler(int animationId, MessageQueue eventProcSchedulerE) {
      // Three parameters of type 21: target id, fade duration and curve.
      super(21, PARAMS, 1001, 2006);        
      this.animationId = animationId;
      this.eventProcSchedulerE = eventProcSchedulerE;
   }

   public Status execute(ContextStore controller, Object[] params) {             
      targetId = (Integer)params[0];
      durationMs = (Integer)params[1];
      curve = (Integer)params[2];
      // A missing target yields status -1100 and nothing is scheduled.
      target = (AbstractVisual)controller.getElement(targetId);
      if (target == null) {
         return new IntStatus(-1100);
      }
      ((CachedOverlay)target).cache();
      RenderAction renderActionE = new RenderAction(target);
      // The render action is queued only when the target was hidden; the alpha is reset to 0 on
      // every call.
      if (!target.isVisible()) {
         target.setVisible(true);            
         eventProcSchedulerE.handle(renderActionE);            
      }
      target.setAlpha(0);
      return new IntStatus(0);        
   } // execute    

   public void update(long t) {
      // Modes 1 to 3 fade in, mode 0 fades out, any other mode finishes at once.
      if (getCurve() == 1 || getCurve() == 2 || getCurve() == 3) {
         FadeEffect.applyFadeIn(eventProcSchedulerE, this, t);
      } else if (getCurve() == 0) {
         FadeEffect.applyFadeOut(eventProcSchedulerE, this, t);
      } else {
         setFinished(true);
      }
   } // update
    
}
