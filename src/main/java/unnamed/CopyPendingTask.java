package unnamed;

import java.util.List;

/**
 * Copies the handle's observers into the given list.
 */
class CopyPendingTask
    implements Runnable
{

    public void run()
    {
        // Adds the items to the end of the list without clearing it first.
        value.addAll(handle.items);
    }

    CopyPendingTask(ConnectionHandle connectionhandle, List value)
    {
        handle = connectionhandle;
        this.value = value;
    }

    private final List value;
    private final ConnectionHandle handle;
}
