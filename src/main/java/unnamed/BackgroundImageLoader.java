package unnamed;

import java.io.File;
import java.io.IOException;

import org.havi.ui.HBackgroundImage;

/**
 * Loads background images from the file system.
 */
public class BackgroundImageLoader implements Provider2 {

    private final FileSource source;
    private final String resourceId;

    /**
     * Create a provider for a HAVI background image created from a file.
     * @param source A file of the background image.
     * @param resourceId the id of the background image.
     */
    public BackgroundImageLoader(FileSource source, String resourceId) {
        super();
        this.source = source;
        this.resourceId = resourceId;
    }
    
    /**
     * Load the contents of the background image file and create the bitmap.
     * @return an instance of {@link BackgroundImageHolder}.
     * @throws ErrorCodeException if the image could not be loaded.
     */
    public EventSource provide() throws ErrorCodeException {
        try {
            File f = this.source.getFile();
            // The image is built from the absolute path of the source's file.
            HBackgroundImage existing = new HBackgroundImage(f.getAbsolutePath());
            BackgroundImageLoadWaiter loader = new BackgroundImageLoadWaiter( existing);
            // This blocks until loading ends; only code 6 is taken as success.
            int code = loader.waitForLoad();
            if (code == 6) {
                return new BackgroundImageHolder(existing, this.resourceId);
            }
            else {
                // Any other code is reported without the code itself.
                throw new ErrorCodeException("Unknown error loading background image resource.");
            }
        }
        catch (IOException e) {
            // IO errors are wrapped so callers see only ErrorCodeException.
            throw new ErrorCodeException("IO Exception loading background image: " + e);
        }
    }
}
