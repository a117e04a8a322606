/*
 * Command taking a track id that looks up that track's player controls. It answers -5 when none
 * are found and -15001 when they have no picture-in-picture control; otherwise it returns the
 * control's display value as the status.
 */
package unnamed;

import org.bluray.media.PiPControl;

public class PipDisplayFunction extends AbstractMediaLookup {
   public PipDisplayFunction() {
      super(21, new int[]{21});
   }

   public Status execute(ContextStore context, Object[] args) {
      Integer trackId = (Integer)args[0];
      PlayerControls playerProvider = findTuner(context, trackId.intValue());
      if(playerProvider == null) {
         return new IntStatus(-5);
      } else {
         PiPControl pipControl = playerProvider.getPiPControl();
         return pipControl == null?new IntStatus(-15001):new IntStatus(pipControl.getDisplay());
      }
   }
}
