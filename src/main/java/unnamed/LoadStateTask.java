/*
 * Defers one assignment: run hands the resource captured at construction to
 * ConnectionHandle.assignResource for the captured handle.
 */
package unnamed;

/**
 * Puts a loaded resource into the handle.
 */
class LoadStateTask
    implements Runnable
{

    public void run()
    {
        ConnectionHandle.assignResource(handle, value);
    }

    LoadStateTask(ConnectionHandle connectionhandle, EventSource value)
    {
        handle = connectionhandle;
        this.value = value;
    }

    private final EventSource value;
    private final ConnectionHandle handle;
}
