package unnamed;

public class ProcedureHandler extends FadeEffect {
	private MessageQueue eventProcSchedulerE;
   private static final int[] PARAMS = new int[] { 21, 21, 21 };

   public ProcedureHandler(int param, MessageQueue eventProcSchedulerE) {
      // Three parameters of type 21: target id, fade start and fade end.
      super(21, PARAMS, 1001, 2006);        
      this.mode = param;
      this.eventProcSchedulerE = eventProcSchedulerE;
   }

   public Status execute(ContextStore controller, Object[] params) {             
      targetId = (Integer)params[0];
      fadeStart = (Integer)params[1];
      fadeEnd = (Integer)params[2];
      // A missing target yields status -1100 and nothing is scheduled.
      visual = (AbstractVisual)controller.get2(targetId);
      if (visual == null) {
         return new IntStatus(-1100);
      }
      ((CachedOverlay)visual).refresh();
      RenderAction renderActionE = new RenderAction(visual);
      // The render action is queued only once per visual; the step is reset to 0 on every call.
      if (!visual.isScheduled()) {
         visual.setScheduled(true);            
         eventProcSchedulerE.added(renderActionE);            
      }
      visual.setStep(0);
      return new IntStatus(0);        
   } // execute    

   public void update(long t) {
      // Modes 1 to 3 fade in, mode 0 fades out, any other mode finishes at once.
      if (getMode() == 1 || getMode() == 2 || getMode() == 3) {
         FadeEffect.applyFadeIn(eventProcSchedulerE, this, t);
      } else if (getMode() == 0) {
         FadeEffect.applyFadeOut(eventProcSchedulerE, this, t);
      } else {
         setFinished(true);
      }
   } // update
    
}
