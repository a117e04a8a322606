package unnamed;

import java.io.IOException;

/**
 * A storage area that exists but is not open.
 */
public class StorageUnavailableException extends IOException
{
    public StorageUnavailableException(MediaStorage storage)
    {
        // The message names the area by its source id.
        super("Storage area unavailable: " + storage.getSourceId());
    }
}
