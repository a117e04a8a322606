package unnamed;

import java.io.IOException;

/**
 * A storage area this player does not offer.
 */
public class StorageUnsupportedException extends IOException
{
    public StorageUnsupportedException(String area)
    {
        // The area name goes into the message as given.
        super("Storage area unsupported: " + area);
    }
}
