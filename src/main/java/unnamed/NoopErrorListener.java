package unnamed;

/**
 * Ignores every reported throwable.
 */
public class NoopErrorListener implements ErrorListener
{
    /**
     * Errors are dropped without logging, so nothing reported here leaves a trace.
     */
    public void onError(Throwable throwable)
    {
    }
}
