package unnamed;

/**
 * A font could not be loaded from its resource.
 */
public class FontLoadException extends Exception {
    /**
     * Checked, so loaders must declare or handle it; HcfException extends it.
     */
    public FontLoadException(String message) {
        super(message);
    }
}
