package unnamed;

/**
 * Drops one pin of the handle; the flag tells whether no pin is left.
 */
class UnpinTask
    implements Runnable
{

    /**
     * The count never goes below zero. The flag is true whenever the count ends at zero, even if
     * it was already zero.
     */
    public void run()
    {
        if(ConnectionHandle.counterOf(handle) > 0)
            ConnectionHandle.assignCounter(handle, ConnectionHandle.counterOf(handle) - 1);
        value.set(ConnectionHandle.counterOf(handle) == 0);
    }

    UnpinTask(ConnectionHandle connectionhandle, AtomicFlag value)
    {
        handle = connectionhandle;
        this.value = value;
    }

    private final AtomicFlag value;
    private final ConnectionHandle handle;
}
