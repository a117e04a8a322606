/*
 * Stream source bound to one path in a FileStorage; each open() call forwards to
 * storage.openStream for that path, and the caller closes the returned stream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class StreamSourceImpl implements StreamSource {
    private final FileStorage storage;
    private final String path;


    public StreamSourceImpl(FileStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public InputStream open() throws IOException {
        return storage.openStream(path);
    }
}
