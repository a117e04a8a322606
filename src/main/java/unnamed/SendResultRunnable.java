package unnamed;

/**
 * Puts the handle's logger into the result slot when run.
 */
class SendResultRunnable
    implements Runnable
{

    public void run()
    {
        result.set(ConnectionHandle.getLogger(handle));
    }

	SendResultRunnable(ConnectionHandle connectionhandle, ResultSlot resultslot)
	{
	    handle = connectionhandle;
	    result = resultslot;
	}

	private final ResultSlot result;
	private final ConnectionHandle handle;
}
