package unnamed;

/**
 * DEBUG 162: shows the trace overlay when the argument is non-zero and hides it when zero.
 */
public class PlaybackToggle extends BaseCommand
{
    private final TraceController traceController;

    public PlaybackToggle(TraceController traceController)
    {
        // Int result (type 21); the parameter types come from Operation.fallbackIds.
        super(21, Operation.fallbackIds);
        this.traceController = traceController;
    }

    public Status execute(ContextStore state, Object[] params)
    {
        if (isNonZero((Integer)params[0]))
        {
            traceController.enableTrace();
        }
        else
        {
            traceController.disableTrace();
        }
        // Always 0, whether the trace was shown or hidden.
        return new IntStatus(0);
    }
}
