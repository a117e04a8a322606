/*
 * Controller listener that sends BoolFlag.FALSE to the EventSink when the media time is set while
 * the MediaPlayer's state is not stopped. Every other controller event is ignored.
 */
package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.MediaTimeSetEvent;

public class TimeSetListener implements ControllerListener {
   private final EventSink sink;
   private final MediaPlayer mediaState;

   public TimeSetListener(EventSink sink, MediaPlayer mediaState) {
      this.sink = sink;
      this.mediaState = mediaState;
   }

   public void controllerUpdate(ControllerEvent event) {
      if(event instanceof MediaTimeSetEvent && this.mediaState.getState().isNotStopped()) {
         this.sink.sendFlag(BoolFlag.FALSE);
      }

   }
}
