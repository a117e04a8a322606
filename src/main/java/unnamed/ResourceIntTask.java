package unnamed;

/**
 * Sets the handle's load state (1 loaded, 2 queued, 3 loading, 4 not loaded).
 */
class ResourceIntTask
    implements Runnable
{

    public void run()
    {
        // The value is stored as given, with no check against the four states.
        ConnectionHandle.assignPriority(handle, value);
    }

    ResourceIntTask(ConnectionHandle connectionhandle, int value)
    {
        handle = connectionhandle;
        this.value = value;
    }

    private final int value;
    private final ConnectionHandle handle;
}
