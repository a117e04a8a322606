/*
 * When run, stores the handle's priority value, read through ConnectionHandle.priorityOf, into the
 * given counter.
 */
package unnamed;

class SendValueRunnable
    implements Runnable
{

    public void run()
    {
        counter.set(ConnectionHandle.priorityOf(handle));
    }

    SendValueRunnable(ConnectionHandle connectionhandle, AtomicCounter atomiccounter)
    {
        handle = connectionhandle;
        counter = atomiccounter;
    }

    private final AtomicCounter counter;
    private final ConnectionHandle handle;
}
