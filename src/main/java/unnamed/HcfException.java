package unnamed;

/**
 * An HCF bitmap font file or its glyph image is unusable.
 */
public class HcfException extends FontLoadException {
    /**
     * A FontLoadException, so font callers can catch either type.
     */
    public HcfException(String message) {
        super(message);
    }
}
