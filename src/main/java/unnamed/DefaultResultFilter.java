package unnamed;

/**
 * Passes every status through unchanged.
 */
public class DefaultResultFilter implements ResultFilter
{
    /**
     * Returns the same object, so callers get back exactly the status they passed in.
     */
    public Status apply(Status status)
    {
        return status;
    }
}
