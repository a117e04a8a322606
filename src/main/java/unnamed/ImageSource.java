package unnamed;

/**
 * Loads one image on demand.
 */
public interface ImageSource {
    /**
     * Throws ImageLoadException when the image cannot be produced.
     */
    ImageSurface load() throws ImageLoadException;
}
