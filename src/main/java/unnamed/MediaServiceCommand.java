package unnamed;

import java.io.IOException;

/**
 * FILE 101: creates a directory and any missing parents (FileStorage.getDirectory). Returns 0,
 * or the status of the I/O error.
 */
public class MediaServiceCommand extends BaseCommand
{
    private final FileStorage storage;

    public MediaServiceCommand(FileStorage storage)
    {
        super(21, Operation.supportedIds);
        this.storage = storage;
    }

    public Status execute(ContextStore state, Object[] params)
    {
        try
        {
            // The result is ignored; success is just the absence of an IOException, reported as 0.
            storage.getDirectory((String)params[0]);
            return new IntStatus(0);
        }
        catch (IOException e)
        {
            return toStatus(e);
        }
    }
}
