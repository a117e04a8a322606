package unnamed;

/**
 * The DVB font factory could not create a font.
 */
class FontCreationException extends Exception {
    /**
     * Package-private, so only code in this package can create it.
     */
    FontCreationException(String message) {
        super(message);
    }
}
