package unnamed;

/**
 * An object reference that is read and changed under its own lock.
 */
public class AtomicReference
{
    /**
     * Null until set is first called.
     */
    private Object value;

    public synchronized Object get()
    {
        return value;
    }

    public synchronized void set(Object value)
    {
        this.value = value;
    }
}
