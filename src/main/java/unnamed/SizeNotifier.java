/*
 * When run, stores the current number of pending entries on the handle into the given counter.
 */
package unnamed;

class SizeNotifier
    implements Runnable
{

    SizeNotifier(ConnectionHandle connectionhandle, AtomicCounter atomiccounter)
    {
        handle = connectionhandle;
        counter = atomiccounter;
    }

    public void run()
    {
        counter.set(ConnectionHandle.pendingOf(handle).size());
    }

    private final AtomicCounter counter;
    private final ConnectionHandle handle;
}
