package unnamed;

/**
 * FILE 112: closes the directory listing. Returns 0, or -5 when none is open.
 */
public class EventServiceCommand extends BaseCommand
{
    public EventServiceCommand()
    {
        super(21, EMPTY_PARAMS);
    }

    public Status execute(ContextStore state, Object[] params)
    {
        // A false from close means no listing was open, reported as -5.
        return new IntStatus(FileEnumerator.close() ? 0 : -5);
    }
}
