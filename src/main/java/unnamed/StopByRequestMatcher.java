package unnamed;

import javax.media.ControllerEvent;
import javax.media.StopByRequestEvent;

/**
 * Matches events that signal that a controller has been <em>stopped by request.</em>
 * 
 */
public class StopByRequestMatcher implements EventFilter {

    /**
     * {@inheritDoc}
     */
    public boolean accepts(ControllerEvent event) {
        // Only stop-by-request events match; other stop events are rejected.
        return event instanceof StopByRequestEvent;
    }

}
