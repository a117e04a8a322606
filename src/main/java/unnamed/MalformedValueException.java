package unnamed;

import java.io.IOException;

/**
 * A path of the wrong kind for the operation (a file where a directory is needed).
 */
public class MalformedValueException extends IOException
{
    public MalformedValueException(String path)
    {
        // Being an IOException, it is turned into a status by the commands that catch IOException.
        super("Malformed path value: " + path);
    }
}
