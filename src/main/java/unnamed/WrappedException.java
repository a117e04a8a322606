/*
 * A checked exception that takes another throwable's message and keeps that throwable in its own
 * field.
 */
package unnamed;

public class WrappedException extends Exception {
    private final Throwable cause;

    protected WrappedException() {
        this.cause = null;
    }

    public WrappedException(Throwable cause) {
        super(cause.getMessage());
        this.cause = cause;
    }
}
