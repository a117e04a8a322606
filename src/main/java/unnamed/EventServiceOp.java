package unnamed;

/**
 * EVENT 120: drops every loaded timecode event and closes the event table. Returns 0.
 */
public class EventServiceOp extends BaseCommand
{
    public EventServiceOp()
    {
        super(21, EMPTY_PARAMS);
    }

    public Status execute(ContextStore context, Object[] args)
    {
        // The result is always 0; these calls report nothing back, so only an exception stops it.
        TimedEventRegistry.clearAll();
        SessionManager.closeSession();
        return new IntStatus(0);
    }
}
