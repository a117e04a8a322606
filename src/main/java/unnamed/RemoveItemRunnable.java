/*
 * When run, removes the item from the handle's items, listeners and pending collection.
 */
package unnamed;

class RemoveItemRunnable
    implements Runnable
{

    public void run()
    {
        handle.items.remove(item);
        handle.listeners.remove(item);
        // The flag is set only if this call removed the item from pending and the pending
        // collection is then empty.
        if(ConnectionHandle.pendingOf(handle).remove(item) && ConnectionHandle.pendingOf(handle).size() == 0)
            flag.set(true);
    }

    RemoveItemRunnable(ConnectionHandle connectionhandle, TaskObserver taskobserver, AtomicFlag atomicflag)
    {
        handle = connectionhandle;
        item = taskobserver;
        flag = atomicflag;
    }

    private final TaskObserver item;
    private final AtomicFlag flag;
    private final ConnectionHandle handle;
}
