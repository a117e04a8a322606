package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * A path of the wrong kind for the operation (a directory where a file is needed).
 */
public class BadArgumentException extends IOException
{
    public BadArgumentException(String path)
    {
        // The message carries the path as given, e.g. "Bad path argument: dir".
        super("Bad path argument: " + path);
    }

    public BadArgumentException(File file)
    {
        this(file.getPath());
    }
}
