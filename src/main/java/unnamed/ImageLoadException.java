package unnamed;

import java.io.IOException;

/**
 * An image could not be read, decoded or allocated.
 */
public class ImageLoadException extends IOException {
    /**
     * An IOException, so callers catching IOException catch it as well.
     */
    public ImageLoadException(String message) {
        super(message);
    }
}
