/*
 * When run, removes from the handle's item list and pending collection every item whose
 * isCancelled returns false, so cancelled items are the ones kept.
 */
package unnamed;

import java.util.Iterator;

class PruneRemovedRunnable implements Runnable
{

    public void run()
    {
        for(Iterator iterator = handle.getItems().iterator(); iterator.hasNext();)
        {
            TaskObserver taskobserver = (TaskObserver)iterator.next();
            if(!taskobserver.isCancelled())
            {
                handle.items.remove(taskobserver);
                ConnectionHandle.pendingOf(handle).remove(taskobserver);
            }
        }

    }

    PruneRemovedRunnable(ConnectionHandle connectionhandle)
    {
        handle = connectionhandle;
    }

    private final ConnectionHandle handle;
}
