package unnamed;

/**
 * Puts the handle's resource into the result slot when run.
 */
class SendResultRunnable
    implements Runnable
{

    public void run()
    {
        result.set(ConnectionHandle.resourceOf(handle));
    }

	SendResultRunnable(ConnectionHandle connectionhandle, AtomicReference resultslot)
	{
	    handle = connectionhandle;
	    result = resultslot;
	}

	private final AtomicReference result;
	private final ConnectionHandle handle;
}
