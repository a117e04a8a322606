package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * A path in a storage area that does not exist.
 */
public class PathNotFoundException extends IOException
{
    public PathNotFoundException(String path)
    {
        super("Path not found: " + path);
    }

    public PathNotFoundException(File file)
    {
        // Reports the file by its path as given, not resolved.
        this(file.getPath());
    }
}
