/*
 * When run, gives the handle's counter the value captured at construction, through
 * ConnectionHandle.assignCounter.
 */
package unnamed;

class SetIntRunnable implements Runnable
{

    public void run()
    {
        ConnectionHandle.assignCounter(handle, value);
    }

    SetIntRunnable(ConnectionHandle connectionhandle, int i)
    {
        handle = connectionhandle;
        value = i;
    }

    private final int value;
    private final ConnectionHandle handle;
}
