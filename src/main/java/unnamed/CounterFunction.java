package unnamed;

/**
 * CUSTOM 16041: a counter that counts up by one on every call, from 1.
 */
public class CounterFunction extends BaseCommand
{
    private int count;

    public CounterFunction()
    {
        super(21, EMPTY_PARAMS);
    }

    public synchronized Status execute(ContextStore context, Object[] args)
    {
        // The count belongs to the instance; CustomServices reuses one, so it persists across
        // calls.
        return new IntStatus(++count);
    }
}
