package unnamed;

/**
 * The failure thrown by a computed task, wrapped.
 */
public class ComputationException extends WrappedException
{
    /**
     * Protected, for subclasses such as CancelledException that have no cause.
     */
    protected ComputationException()
    {
    }

    public ComputationException(Throwable cause)
    {
        super(cause);
    }
}
