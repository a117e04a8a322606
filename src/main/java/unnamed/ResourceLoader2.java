package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader2 implements Provider2 {

    private final StreamSource resource;

    private final String name;

    /**
     * Create a new provider to load a resource from the specified stream.
     * 
     * @param source
     *            stream source for the input data
     * @param resourceName
     *            resource name
     */
    public ResourceLoader2(final StreamSource source, final String resourceName) {
        resource = source;
        name = resourceName;
    }

    /**
     * Opens and loads the resource data from the provided stream source.
     * 
     * @return EventSource object
     */
    public EventSource provide() throws ErrorCodeException {
        InputStream input = null;

        try {
            // Try to open the stream and read the data
            input = resource.open();
            // The whole stream is read into memory before parsing.
            final byte[] data = StreamUtils.readAll(input);

            // Reject null or empty resources
            if (null == data || 0 == data.length)
                throw new ErrorCodeException("Null data or zero length");

            // Return the parsed data
            return parse(data);
        } catch (final IOException e) {
            // Only the message of the IOException is kept; its type and stack trace are lost.
            throw new ErrorCodeException("Error reading data resource: "
                    + e.getMessage());
        } finally {
            // Closed on every path, including a parse failure, and close errors are suppressed.
            if (null != input)
                StreamUtils.closeQuietly(input);
        }
    }

    /**
     * Parses the resource data.
     * 
     * @param data
     *            byte array containing the resource data
     * 
     * @return EventSource instance for the resource
     * 
     * @throws ErrorCodeException
     *             if problem parsing input resource data
     */
    protected EventSource parse(final byte[] data)
            throws ErrorCodeException {
        // Subclasses can override this to produce another EventSource; the resource name goes with
        // the data.
        return new BitReader(name, data);
    }
}
