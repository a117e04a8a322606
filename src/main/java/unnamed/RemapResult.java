package unnamed;

import java.net.URL;

/**
 * Supplies the image resource decoded from a finished download, named by its URL.
 */
class RemapResult implements Provider2
{
    private final ImageManager images;
    private final byte[] data;
    private final URL url;

    RemapResult(DownloadTask task, ImageManager images, byte[] data, URL url)
    {
        this.images = images;
        this.data = data;
        this.url = url;
    }

    public EventSource provide() throws ErrorCodeException
    {
        // Each call builds a new loader and decodes the data again; the URL string names the
        // resource.
        return new ImageLoader(new ResourceLoader(images, data, url.toString()), url.toString()).provide();
    }
}
