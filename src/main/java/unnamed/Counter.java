package unnamed;

/**
 * A running count; increment returns the new value, so the first call gives 1.
 */
public class Counter
{
    private long count;

    /**
     * Synchronized, so concurrent callers each get a distinct value.
     */
    public synchronized long increment()
    {
        return ++count;
    }
}
