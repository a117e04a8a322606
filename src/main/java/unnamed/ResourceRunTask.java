package unnamed;

/**
 * Unloads the handle: its resource is released and replaced by the empty one, and the state goes
 * back to not loaded (4).
 */
class ResourceRunTask
    implements Runnable
{

    public void run()
    {
        EventSource old = ConnectionHandle.resourceOf(handle);
        // The handle is emptied and set to not loaded before the old resource's execute runs, so
        // it never holds a released resource.
        ConnectionHandle.assignResource(handle, NoResourceImpl.INSTANCE);
        ConnectionHandle.assignPriority(handle, 4);
        old.execute();
    }

    ResourceRunTask(ConnectionHandle connectionhandle)
    {
        handle = connectionhandle;
    }

    private final ConnectionHandle handle;
}
