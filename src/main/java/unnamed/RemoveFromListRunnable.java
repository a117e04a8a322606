/*
 * When run, removes the item from the handle's listener list only, and its entries in items and
 * pending stay.
 */
package unnamed;

class RemoveFromListRunnable
    implements Runnable
{

    public void run()
    {
        handle.listeners.remove(item);
    }

    RemoveFromListRunnable(ConnectionHandle connectionhandle, TaskObserver taskobserver)
    {
        handle = connectionhandle;
        item = taskobserver;
    }

    private final TaskObserver item;
    private final ConnectionHandle handle;
}
