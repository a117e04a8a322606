package unnamed;

/**
 * Key of the handler tables: an object id and an event id.
 */
public class EventDescriptor extends IntPair
{
    private final int objectId;

    private final int eventId;

    public EventDescriptor(int objectId, int eventId)
    {
        // The handler table uses instances as HashMap keys, so equal id pairs must give equal
        // keys.
        super(objectId, eventId);
        this.objectId = objectId;
        this.eventId = eventId;
    }

    public int getObjectId()
    {
        return objectId;
    }

    public int getEventId()
    {
        return eventId;
    }

    /**
     * Digit keys (17 to 26); a handler for event 16 on the same object takes any of them.
     */
    public boolean isStartEvent()
    {
        // Every start event is also a stop event, so digit keys may pass through every lookup
        // step.
        return eventId >= 17 && eventId <= 26;
    }

    /**
     * Remote-key events (17 to 55), which pass on to the mapped object and the global object.
     */
    public boolean isStopEvent()
    {
        return eventId >= 17 && eventId <= 55;
    }

    public String toString()
    {
        return "EventDescriptor[" + objectId + "," + eventId + "]";
    }
}
