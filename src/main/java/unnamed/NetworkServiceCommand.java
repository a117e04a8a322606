package unnamed;

import java.io.IOException;

/**
 * FILE 110: opens the directory listing that FILE 111 steps through and FILE 112 closes.
 * Returns 0, -5 when the path is no directory or a listing is already open, or the status of the
 * I/O error.
 */
public class NetworkServiceCommand extends BaseCommand
{
    private final FileStorage storage;

    public NetworkServiceCommand(FileStorage storage)
    {
        // Takes one string argument, the path of the directory.
        super(21, Operation.supportedIds);
        this.storage = storage;
    }

    public Status execute(ContextStore state, Object[] params)
    {
        try
        {
            // The path is resolved within the storage area before the listing is opened.
            return new IntStatus(FileEnumerator.open(storage.getFile((String)params[0])) ? 0 : -5);
        }
        catch (IOException e)
        {
            return toStatus(e);
        }
    }
}
