package unnamed;

import java.net.MalformedURLException;

/**
 * A file URL whose first path part names no storage area.
 */
public class UnrecognizedPrefixException extends MalformedURLException
{
    /**
     * Message example: prefix "foo" gives "Unrecognized storage prefix: foo".
     */
    public UnrecognizedPrefixException(String prefix)
    {
        super("Unrecognized storage prefix: " + prefix);
    }
}
