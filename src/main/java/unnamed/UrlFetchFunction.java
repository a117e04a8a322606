package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * STRING 204: downloads a URL into a file of the storage (URL, file path), replacing the file.
 * Returns 0, or the status of the I/O error.
 */
public class UrlFetchFunction extends BaseCommand
{
    private final FileStorage storage;

    public UrlFetchFunction(FileStorage storage)
    {
        super(21, new int[] { 22, 22 });
        this.storage = storage;
    }

    public Status execute(ContextStore context, Object[] args)
    {
        try
        {
            // A malformed URL throws MalformedURLException, an IOException, and is reported as a
            // status.
            InputStream in = new URL((String)args[0]).openStream();
            byte[] data;
            try
            {
                // The whole body is read before anything is written, so a failed download leaves
                // the file untouched.
                data = StreamUtils.readAll(in);
            }
            finally
            {
                // The input stream is closed even when reading fails.
                StreamUtils.closeQuietly(in);
            }
            storage.writeBytes((String)args[1], data, false);
            return new IntStatus(0);
        }
        catch (IOException e)
        {
            return toStatus(e);
        }
    }
}
