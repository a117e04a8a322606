package unnamed;

/**
 * Maps the status an operation returned to the status given to the script.
 */
public interface ResultFilter
{
    Status apply(Status status);
}
