package unnamed;

/**
 * Reports whether the handle is pinned by any user.
 */
class IdleCheckTask
    implements Runnable
{

    public void run()
    {
        // True while the counter is above 0, false at 0.
        value.set(ConnectionHandle.counterOf(handle) > 0);
    }

    IdleCheckTask(ConnectionHandle connectionhandle, AtomicFlag value)
    {
        handle = connectionhandle;
        this.value = value;
    }

    private final AtomicFlag value;
    private final ConnectionHandle handle;
}
