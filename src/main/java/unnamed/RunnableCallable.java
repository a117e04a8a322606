package unnamed;

/**
 * Runs a runnable as a supplier whose value is null.
 */
public class RunnableCallable implements ThrowingSupplier
{
    private final Runnable runnable;

    public RunnableCallable(Runnable runnable)
    {
        this.runnable = runnable;
    }

    public Object get()
    {
        runnable.run();
        // The value is always null; only run's side effect matters.
        return null;
    }
}
