package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * A path in a storage area that may not be read or written.
 */
public class AccessDeniedException extends IOException
{
    public AccessDeniedException(String path)
    {
        super("Access denied: " + path);
    }

    public AccessDeniedException(File file)
    {
        // The path is used exactly as the File holds it; it is not made absolute.
        this(file.getPath());
    }
}
