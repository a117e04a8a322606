/*
 * Holds a handle and a counter given at construction; each run stores the value
 * ConnectionHandle.counterOf returns for that handle into the counter.
 */
package unnamed;

/**
 * Reports the handle's pin count.
 */
class NotifyTask
    implements Runnable
{

    public void run()
    {
        value.set(ConnectionHandle.counterOf(handle));
    }

    NotifyTask(ConnectionHandle connectionhandle, AtomicCounter value)
    {
        handle = connectionhandle;
        this.value = value;
    }

    private final AtomicCounter value;
    private final ConnectionHandle handle;
}
