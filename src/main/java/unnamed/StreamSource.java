package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a fresh stream on some data each time it is asked.
 */
public interface StreamSource
{
    /**
     * Each call gives a separate stream and throws IOException when the data cannot be opened.
     */
    InputStream open() throws IOException;
}
