package unnamed;

/**
 * An int that is read and changed under its own lock.
 */
public class AtomicCounter
{
    private int value;

    public AtomicCounter()
    {
        this(0);
    }

    public AtomicCounter(int value)
    {
        this.value = value;
    }

    public synchronized int get()
    {
        return value;
    }

    public synchronized void set(int value)
    {
        this.value = value;
    }

    /**
     * Returns the value before incrementing.
     */
    public synchronized int getAndIncrement()
    {
        // Post-increment: at Integer.MAX_VALUE the value wraps to Integer.MIN_VALUE.
        return value++;
    }
}
