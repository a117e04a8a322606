package unnamed;

import java.util.List;

/**
 * Copies the handle's listeners into the given list.
 */
class CopyListTask
    implements Runnable
{

    public void run()
    {
        // Appends to what the list already holds; duplicates are not removed.
        value.addAll(handle.listeners);
    }

    CopyListTask(ConnectionHandle connectionhandle, List value)
    {
        handle = connectionhandle;
        this.value = value;
    }

    private final List value;
    private final ConnectionHandle handle;
}
