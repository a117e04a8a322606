package unnamed;

/**
 * Sends an event when the change tracker reports a change for the event id.
 */
public class ConditionalNotifier implements Task {

    private final EventSink eventSink;
    private final ChangeTracker changeTracker;
    private final int eventId;

    public ConditionalNotifier(EventSink eventSink, ChangeTracker changeTracker, int eventId) {
        this.eventSink = eventSink;
        this.changeTracker = changeTracker;
        this.eventId = eventId;
    }

    public void run() {
        // An event is sent only when the tracker reports a change for this id. 1007 is the event
        // code passed with the id.
        if (changeTracker.updateState(eventId)) {
            eventSink.send(1007, eventId);
        }
    }
}
