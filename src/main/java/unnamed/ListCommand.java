package unnamed;

/**
 * CUSTOM 16019: the number of rows of the open event table (0 when none is open).
 */
public class ListCommand extends BaseCommand
{
    public ListCommand()
    {
        super(21, EMPTY_PARAMS);
    }

    public Status execute(ContextStore context, Object[] args)
    {
        // The count is static, so the result never depends on the context or the arguments.
        return new IntStatus(SessionManager.getCount());
    }
}
