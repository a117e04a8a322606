package unnamed;

/**
 * Thrown when the result of a cancelled task is asked for.
 */
public class CancelledException extends ComputationException
{
    /**
     * No cause is kept; this uses the protected no-argument constructor.
     */
    public CancelledException()
    {
    }
}
