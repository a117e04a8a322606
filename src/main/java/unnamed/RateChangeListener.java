/*
 * Turns JMF rate-change events into event 1007 for the sink, carrying the rate in thousandths, so
 * rate 1.5 sends 1500. The tracker's updateState must also return true for the event to go out.
 */
package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.RateChangeEvent;

public class RateChangeListener implements ControllerListener {
   private final EventSink target;
   private final MediaPlayer player;
   private final ChangeTracker rateGate;

   public RateChangeListener(EventSink target, MediaPlayer player, ChangeTracker rateGate) {
      this.target = target;
      this.player = player;
      this.rateGate = rateGate;
   }

   public void controllerUpdate(ControllerEvent evt) {
      if (evt instanceof RateChangeEvent) {
         RateChangeEvent rce = (RateChangeEvent)evt;
         float rate = rce.getRate();
         int keyCode = Math.round(1000.0F * rate);
         // isRateAllowed runs first, so a rejected rate never reaches the tracker's updateState.
         if (this.isRateAllowed(keyCode) && this.rateGate.updateState(keyCode)) {
            int stateCode = keyCode;
            this.target.send(1007, stateCode);
         }
      }

   }

   /**
    * False only for 1000 while the player is started; 500, for example, passes either way.
    */
   private boolean isRateAllowed(int keyCode) {
      return this.player.getState().isStarted() && keyCode == 1000 ? false : true;
   }
}
