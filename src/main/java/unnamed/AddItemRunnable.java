/*
 * When run, adds the item to the handle's listener and item lists, and a DisplayElement item is
 * also added to the handle's pending collection.
 */
package unnamed;

class AddItemRunnable
    implements Runnable
{

    public void run()
    {
        handle.listeners.add(item);
        handle.items.add(item);
        if(item instanceof DisplayElement)
            ConnectionHandle.pendingOf(handle).add(item);
    }

    AddItemRunnable(ConnectionHandle connectionhandle, TaskObserver taskobserver)
    {
        handle = connectionhandle;
        item = taskobserver;
    }

    private final TaskObserver item;
    private final ConnectionHandle handle;
}
