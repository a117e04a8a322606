package unnamed;

import java.util.ArrayList;
import java.util.ListIterator;

public class TimecodeObserver implements EventListener {
    
    private final EventSink sink;

    private ArrayList activeEvents; 
    
    public TimecodeObserver(EventSink sink) {
        this.sink = sink;
        activeEvents = new ArrayList();
    }
    
    /**
     * Stops are emitted before starts, so an event leaving and another entering at the same time
     * produce 1025 then 1024.
     */
    public void onUpdate(int id, int unused1, int unused2, float time, MediaState state) {
        try {
            // id is the media time in milliseconds and time the frame rate; rows are in frames.
            final int frame = (int) TimeUtil.millisToFrames(id, time);
            final ListIterator iter = activeEvents.listIterator();

            // Removal is deferred to a separate list to avoid modifying activeEvents while
            // iterating it.
            ArrayList terminate = new ArrayList();
            while (iter.hasNext()) {

                final TimedEvent event = (TimedEvent) iter.next();
                if (!event.isActiveAt(frame, time)) {

                    // deactivate timed events that are no longer valid
                    terminate.add(event);

                    // deliver on stop event for timed event
                    sink.send(1025, event.getEventNumber());
                }
            }
            if (terminate.size() > 0) activeEvents.removeAll(terminate);

            // iterate registry to activate timed events on current timecode 
            for (int idx = 0; idx < TimedEventRegistry.count(); ++idx) {
                
                final TimedEvent event = TimedEventRegistry.get(idx);
                // The contains check keeps an already active event from emitting a second start
                // (1024).
                if (event.isActiveAt(frame, time) && !activeEvents.contains(event)) {
                    activeEvents.add(event);
                    sink.send(1024, event.getEventNumber());
                }
            }

        } catch (Throwable t) {
            LogFacade.logInfo("TimecodeObserver: " + t.getMessage());
        }
    }

    public void onNotify(int whatHappened, MediaState newState) {
        // n/a
    }

    public void onToggle(boolean error, int errorCode, MediaState newState) {
        // n/a
    }
    
}
