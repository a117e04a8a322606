/*
 * Listens to a media player and tells the event sink to stop once playback reaches the end of the
 * media.
 */
package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;

/**
 * Reports the end of the media as playback stopped.
 */
public class DurationListener implements ControllerListener
{
    private final EventSink sink;

    public DurationListener(EventSink sink)
    {
        this.sink = sink;
    }

    public void controllerUpdate(ControllerEvent event)
    {
        // Every other controller event is ignored.
        if (event instanceof EndOfMediaEvent)
        {
            sink.stop();
        }
    }
}
