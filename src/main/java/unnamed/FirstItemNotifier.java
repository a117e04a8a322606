/*
 * When run with a positive handle count, stores the count of the first pending element, cast to
 * DisplayElement, in the counter; otherwise the counter is left untouched.
 */
package unnamed;

class FirstItemNotifier
    implements Runnable
{

    FirstItemNotifier(ConnectionHandle connectionhandle, AtomicCounter atomiccounter)
    {
        handle = connectionhandle;
        counter = atomiccounter;
    }

    public void run()
    {
        if(handle.getCount() > 0){
            Countable object = (DisplayElement)ConnectionHandle.pendingOf(handle).iterator().next();
            counter.set(object.count());
        }
    }

    private final AtomicCounter counter;
    private final ConnectionHandle handle;
}
