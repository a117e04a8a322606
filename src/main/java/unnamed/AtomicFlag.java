package unnamed;

/**
 * A boolean that is read and changed under its own lock.
 */
public class AtomicFlag
{
    private boolean value;

    public AtomicFlag()
    {
        this(false);
    }

    public AtomicFlag(boolean value)
    {
        this.value = value;
    }

    public synchronized boolean get()
    {
        return value;
    }

    public synchronized void set(boolean value)
    {
        this.value = value;
    }

    /**
     * Sets the flag to update only if it currently equals expect; returns whether it did.
     */
    public synchronized boolean compareAndSet(boolean expect, boolean update)
    {
        // The check and the write happen under one lock, so only one of two callers with the same
        // expect succeeds.
        if (value != expect)
        {
            return false;
        }
        value = update;
        return true;
    }
}
