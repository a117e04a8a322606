/*
 * Runtime exception that carries a message and keeps the given throwable in its own private field.
 */
package unnamed;

public class WrappedRuntimeException extends RuntimeException
{
    private final Throwable cause;
    
    public WrappedRuntimeException(final String s, final Throwable cause) {
        super(s);
        this.cause = cause;
    }
}
